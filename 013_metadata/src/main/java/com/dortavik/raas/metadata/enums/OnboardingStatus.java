/*
 * Three onboarding stages with display names that differ from the constant names;
 * PENDING_APPROVAL, for example, shows as Process.
 */
package com.dortavik.raas.metadata.enums;

public enum OnboardingStatus {
    INCOMPLETE("Initiate"),
    PENDING_APPROVAL("Process"),
    COMPLETE("Completed");

    private final String displayName;

    public String getDisplayName() {
        return displayName;
    }

    OnboardingStatus(String displayName) {
        this.displayName = displayName;
    }
}
