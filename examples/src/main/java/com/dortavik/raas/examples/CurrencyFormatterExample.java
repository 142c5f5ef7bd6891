package com.dortavik.raas.examples;

import com.telrenor.athena.utility.service.CurrencyStyleFormatter;

/** 036's CurrencyStyleFormatter: a few amounts in the Indian currency style and in words. */
public class CurrencyFormatterExample {

  public static void main(String[] args) {
    for (int amount : new int[] {950, 1234567, -250000}) {
      System.out.println(amount + " -> " + CurrencyStyleFormatter.format(amount) + " | "
          + CurrencyStyleFormatter.formatWithSign(amount) + " | "
          + CurrencyStyleFormatter.formatToWord(amount));
    }
    System.out.println("15999.5 -> " + CurrencyStyleFormatter.format(15999.5));
  }
}
