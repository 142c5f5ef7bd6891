package com.dortavik.raas.metadata.utils;

/**
 * Reads the PAN held in a GSTIN (state code, PAN, entity number, "Z", check character).
 */
public class GstinUtility {

  private GstinUtility() {
  }

  /** The PAN inside the GSTIN when a GSTIN is given, else the PAN itself. */
  public static String getPan(String pan, String gstin) {
    if (gstin == null || gstin.trim().length() < 12) {
      return pan;
    }
    return gstin.trim().substring(2, 12).toUpperCase();
  }
}
