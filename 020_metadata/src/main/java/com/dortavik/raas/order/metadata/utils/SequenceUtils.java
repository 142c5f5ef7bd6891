package com.dortavik.raas.order.metadata.utils;

import org.apache.commons.lang.StringUtils;

public final class SequenceUtils {

    public static String bitShuffle(int dortavikId, Character prefixChar) {
        // Converting the prefix character to upper case
        prefixChar = Character.toUpperCase(prefixChar);
        // 10^9 added to the id and bitwise AND operator limits it to 24 bits
        int input = (dortavikId + 1000000000) & 0xFFFFFF;
        int[] input_bits = new int[24];
        // extracting individual bits at 'n' position from input and storing in 'input_bits'
        for (int n = 0; n < 24; n++) {
            input_bits[n] = (input >> n) & 1;
        }
        // fixed permutation of the 24 bit positions, rotated by the prefix character
        int[] l49a = new int[]{14, 1, 15, 21, 0, 6, 5, 10, 4, 3, 20, 22, 2, 23, 8, 13, 19, 9, 18, 12, 7, 11, 16, 17};

        int output_value = 0;
        for (int n = 0; n < 24; n++) {
            // The prefix character's int value rotates the permutation, so each prefix yields a
            // different shuffle of the same id.
            output_value = output_value | (input_bits[(l49a[n] + prefixChar) % 24] << n);
        }
        // A 24-bit value is at most 16777215, which is under 35^5, so it has at most five base-35
        // digits. The padding therefore always adds at least one prefix char. Base 35 never
        // produces 'Z', so any prefix char inside the digits becomes 'Z'.
        return StringUtils.leftPad(
                Integer.toString(output_value, 35).toUpperCase().replace(prefixChar, 'Z'),
                6, prefixChar);

    }

    private SequenceUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
