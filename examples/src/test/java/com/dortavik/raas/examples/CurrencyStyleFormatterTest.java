/*
 * Pins the output of CurrencyStyleFormatter. Amounts are grouped with the last three digits
 * together and then in pairs, and carry the rupee sign. Decimals appear only for fractional input,
 * a minus sign is placed before the symbol, and formatToWord spells amounts in lakhs and crores.
 */
package com.dortavik.raas.examples;

import static com.telrenor.athena.utility.service.CurrencyStyleFormatter.format;
import static com.telrenor.athena.utility.service.CurrencyStyleFormatter.formatToWord;
import static com.telrenor.athena.utility.service.CurrencyStyleFormatter.formatWithSign;
import static com.telrenor.athena.utility.service.CurrencyStyleFormatter.formatWithoutSign;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** 036's CurrencyStyleFormatter: Indian digit grouping, signs and amounts in words. */
class CurrencyStyleFormatterTest {

  @Test
  void groupsThousandsThenPairsOfDigits() {
    assertEquals("₹999", format(999));
    assertEquals("₹1,000", format(1000));
    assertEquals("₹12,34,567", format(1234567));
    assertEquals("₹0.50", format(0.5));
    assertEquals("₹1,00,234.50", format(100234.5));
    // 1999.999 rounds to two decimals, carries into 2,000.00, and keeps the decimals because the
    // input was fractional.
    assertEquals("₹2,000.00", format(1999.999));
  }

  @Test
  void signs() {
    assertEquals("- ₹2,50,000", format(-250000));
    assertEquals("+ ₹750", formatWithSign(750));
    assertEquals("₹0", formatWithSign(0));
    assertEquals("- ₹1,500.25", formatWithSign(-1500.25));
    // -0.001 rounds to zero, and the zero result gets no sign.
    assertEquals("₹0.00", formatWithSign(-0.001));
    assertEquals("₹0.00", format(-0.001));
    assertEquals("₹750", formatWithoutSign(-750));
  }

  @Test
  void spellsOutInLakhsAndCrores() {
    assertEquals("Rupees Fifteen Only", formatToWord(15));
    assertEquals("Rupees Nine Hundred And Fifty Only", formatToWord(950));
    assertEquals("Rupees One Lakh Five Hundred Only", formatToWord(100500));
    // formatToWord drops the sign, so -1234567 is spelled as 12 lakh, 34 thousand and 567.
    assertEquals("Rupees Twelve Lakh Thirty Four Thousand Five Hundred And Sixty Seven Only",
        formatToWord(-1234567));
    // 20099000 is 2 crore plus 99 thousand. The empty lakh group produces no words.
    assertEquals("Rupees Two Crore Ninety Nine Thousand Only", formatToWord(20099000));
  }
}
