package com.telrenor.athena.utility.service;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to format {@link double} and {@link int} values to Indian currency format. <br />
 *
 */

public final class CurrencyStyleFormatter {

    private static final String[] specialNames = {"", " Thousand", " Lakh", " Crore" , " Arab", " Kharab"};

    private static final String[] tensNames = {"", " Ten", " Twenty", " Thirty", " Forty", " Fifty", " Sixty", " Seventy", " Eighty",
            " Ninety"};

    private static final String[] numNames = {"", " One", " Two", " Three", " Four", " Five", " Six", " Seven", " Eight",
            " Nine", " Ten", " Eleven", " Twelve", " Thirteen", " Fourteen", " Fifteen", " Sixteen", " Seventeen",
            " Eighteen", " Nineteen"};


    private static String CURRENCY_SYMBOL = "\u20b9";

    /**
     * Format 'amount' to the format required for Indian currency.
     *
     * @param amount The amount which is to be formatted.
     * @return formatted 'amount' in Indian Currency format.
     * @see #convertCurrencyToString(int)
     */

    public static String format(int amount) {

        String prefix = CURRENCY_SYMBOL;

        if (amount < 0) {
            prefix = "- " + prefix;
        }

        return prefix + convertCurrencyToString(amount);
    }

    /**
     * Format 'amount' to the format required for Indian currency.
     *
     * @param amount The amount which is to be formatted.
     * @return formatted 'amount' in Indian Currency format.
     * @see #convertCurrencyToString(double)
     */

    public static String format(double amount) {

        String prefix = CURRENCY_SYMBOL;

        if (amount < 0 && Math.round(Math.abs(amount) * 100) != 0) {
            prefix = "- " + prefix;
        }

        return prefix + convertCurrencyToString(amount);
    }

    /**
     * Format 'amount' to the format required for Indian currency with sign.
     *
     * @param amount The amount which is to be formatted.
     * @return formatted 'amount' in Indian Currency format.
     * @see #convertCurrencyToString(int)
     */

    public static String formatWithSign(int amount) {

        String prefix = CURRENCY_SYMBOL;

        if (amount < 0) {
            prefix = "- " + prefix;
        }
        else if (amount > 0) {
            prefix = "+ " + prefix;
        }

        return prefix + convertCurrencyToString(amount);
    }
    
    
    /**
     * Format 'amount' to the format required for Indian currency without sign.
     *
     * @param amount The amount which is to be formatted.
     * @return formatted 'amount' in Indian Currency format.
     * @see #convertCurrencyToString(int)
     */

    public static String formatWithoutSign(int amount) {

        String prefix = CURRENCY_SYMBOL;

        return prefix + convertCurrencyToString(amount);
    }

    /**
     * Format 'amount' to the format required for Indian currency with sign.
     *
     * @param amount The amount which is to be formatted.
     * @return formatted 'amount' in Indian Currency format.
     * @see #convertCurrencyToString(double)
     */

    public static String formatWithSign(double amount) {

        String prefix = CURRENCY_SYMBOL;

        long cents = Math.round(Math.abs(amount) * 100);

        if (amount < 0 && cents != 0) {
            prefix = "- " + prefix;
        }
        else if (amount > 0 && cents != 0) {
            prefix = "+ " + prefix;
        }

        return prefix + convertCurrencyToString(amount);
    }

    /**
     * Format 'amount' to the format required for Indian currency without sign.
     *
     * @param amount The amount which is to be formatted.
     * @return formatted 'amount' in Indian Currency format.
     * @see #convertCurrencyToString(double)
     */

    public static String formatWithoutSign(double amount) {

        String prefix = CURRENCY_SYMBOL;

        return prefix + convertCurrencyToString(amount);
    }

    /**
     * Converts a number (integer) into corresponding words.
     *
     * @param amount The amount which is to be formatted.
     * @return formatted 'amount' in words.
     */

    public static String formatToWord(int amount) {
    	
    	amount = Math.abs(amount);
        
        StringBuilder current = new StringBuilder();

        int place = 0;

        boolean thousandActive = true;

        do {
            int n;

            if (thousandActive) {
                n = amount % 1000;

                amount /= 1000;

                thousandActive = false;
            }
            else {
                n = amount % 100;

                amount /= 100;
            }

            if (n != 0) {
                String s = convertLessThanOneThousand(n);

                current.insert(0, s + specialNames[place]);
            }

            place++;
        } while (amount > 0);

        return "Rupees " + current.toString().trim() + " Only";
    }

    /**
     * Convert 'amount' to the format required for Indian currency.
     *
     * @param amount The amount to be converted.
     * @return A formatted 'int' string for Indian Currency system.
     */

    private static String convertCurrencyToString(int amount) {

    	amount = Math.abs(amount);
    	
        if (amount < 1000) {
            return(format("###", amount));
        }
        else {
            double hundred = (double) amount % 1000;

            int other = amount / 1000;

            return (format(",##", other) + ',' + format("000", hundred));
        }
    }

    /**
     * Convert 'amount' to the format required for Indian currency.
     *
     * @param amount The amount to be converted.
     * @return A formatted 'double' string for Indian Currency system.
     */

    private static String convertCurrencyToString(double amount) {

    	amount = Math.round(Math.abs(amount) * 100) / 100.0;
    	
        if (amount < 1000) {
            return(format("##0.00", amount));
        }
        else {
            double hundred = amount % 1000;

            int other = (int) (amount / 1000);

            return (format(",##", other) + ',' + format("000.00", hundred));
        }
    }

    /**
     * Formats 'value' with 'pattern' and returns the obtained format.
     *
     * @param pattern The format which is used for formatting.
     * @param value The numerical value which is to be formatted.
     * @return A formatted string.
     */

    private static String format(String pattern, Object value) {
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * Converts numbers less than one thousand into corresponding words.
     *
     * @param number The amount which is to be formatted.
     * @return formatted 'number' in words.
     */

    private static String convertLessThanOneThousand(int number) {
        String current;

        if (number % 100 < 20) {
            current = numNames[number % 100];

            number /= 100;
        }
        else {
            current = numNames[number % 10];

            number /= 10;

            current = tensNames[number % 10] + current;

            number /= 10;
        }

        if (number == 0) return current;

        return StringUtils.isEmpty(current) ? numNames[number] + " Hundred " : numNames[number] + " Hundred And" + current;
    }
}
