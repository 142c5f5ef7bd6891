/*
 * Distinguishes the FRONT and BACK sides of a document, with no extra data.
 */
package com.dortavik.raas.metadata.enums;

public enum DocumentSide {
    FRONT, BACK
}
