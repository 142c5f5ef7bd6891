package com.dortavik.raas.trip_management.utils;

import org.apache.commons.lang.StringUtils;

public final class SequenceUtils {

  // Permutes the low 24 bits of the offset id and renders the result as an upper-case base-35 code padded to 6 characters with 'Z'
  public static String bitShuffle(int id) {
    int hashed = id + 1000000000;
    hashed = hashed&0xFFFFFF;

    int[] chunks = new int[24];

    for (int i = 0; i < 24; i++) {
      chunks[i] = (hashed >> i)&1;
    }

    int[] shuffle = {14,1,15,21,0,6,5,10,4,3,20,22,2,23,8,13,19,9,18,12,7,11,16,17};

    int result =  0;
    for(int i = 0; i < 24; i++) {
      result |= (chunks[shuffle[i]] << i);
    }

    return StringUtils.leftPad(Integer.toString(result,35), 6, 'Z').toUpperCase();

  }
  private SequenceUtils() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }
}
