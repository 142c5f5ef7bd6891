/*
 * Two review states for a document, each with a label for display; APPROVED displays as Verified.
 */
package com.dortavik.raas.metadata.enums;

public enum DocumentStatus {
    PENDING_APPROVAL("Pending Approval"), APPROVED("Verified");

    private final String displayName;

    public String getDisplayName() {
        return displayName;
    }

    DocumentStatus(String displayName) {
        this.displayName = displayName;
    }
}
