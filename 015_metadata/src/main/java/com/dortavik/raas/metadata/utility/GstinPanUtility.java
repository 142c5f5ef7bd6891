package com.dortavik.raas.metadata.utility;

import com.dortavik.raas.metadata.utils.GstinUtility;

/**
 * Another name of GstinUtility, which does the work.
 */
public class GstinPanUtility {

  private GstinPanUtility() {
  }

  /** The PAN inside the GSTIN when a GSTIN is given, else the PAN itself. */
  public static String getPan(String pan, String gstin) {
    return GstinUtility.getPan(pan, gstin);
  }

  /** The PAN inside a GSTIN; null when it holds none. */
  public static String convert(String gstin) {
    return GstinUtility.getPan(null, gstin);
  }
}
