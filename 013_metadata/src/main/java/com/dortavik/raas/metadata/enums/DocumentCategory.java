/*
 * Groups documents into three categories, each with a display label, and decides which categories
 * a given entity type must verify.
 */
package com.dortavik.raas.metadata.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum DocumentCategory {
    IDENTIFICATION("Identification"),
    ADDRESS("Address Proof"),
    BANK("Bank Details");

    /**
     * Owners get every category in declaration order. Every other non-null type, through the
     * shared default branch, gets only IDENTIFICATION, and null yields an empty list. The returned
     * lists are fixed-size or immutable, so callers must copy them before adding.
     */
    public static List<DocumentCategory> getVerificationDocumentCategoryListBasedOnEntityType(
            EntityType entityType) {
        if (entityType != null) {
            switch (entityType) {
                case OWNER:
                    return Arrays.asList(DocumentCategory.values());
                case PRIMARY_PILOT:
                case VEHICLE:
                default:
                    return Arrays.asList(IDENTIFICATION);
            }
        }
        return Collections.emptyList();
    }

    private final String displayName;

    public String getDisplayName() {
        return displayName;
    }

    DocumentCategory(String displayName) {
        this.displayName = displayName;
    }
}
