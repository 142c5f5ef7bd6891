/*
 * Catalogues the accepted document kinds. Each kind has a display label, a requirement tag string
 * and a flag saying whether a back side must also be supplied.
 */
package com.dortavik.raas.metadata.enums;

public enum DocumentType {
    PAN("PAN", "OWNER_IDENTIFICATION", false),
    AADHAAR("Aadhaar Card", "OWNER_ADDRESS", true),
    VOTER_ID("Voter ID", "OWNER_ADDRESS", true),
    GST("GST Certificate", "OWNER_ADDRESS", true),
    PASSPORT("Passport", "OWNER_ADDRESS", true),
    ELECTRICITY_BILL("Electricity Bill", "OWNER_ADDRESS", false),
    WATER_BILL("Water Bill", "OWNER_ADDRESS", false),
    LANDLINE_BILL("Landline Bill", "OWNER_ADDRESS", false),
    RC("Truck RC", "OWNER_ADDRESS, VEHICLE_IDENTIFICATION", true),
    DL("Driving License", "OWNER_ADDRESS, PILOT_IDENTIFICATION", true),
    CANCELLED_CHEQUE("Cancelled Cheque", "OWNER_BANK", false),
    PASSBOOK("Passbook", "OWNER_BANK", false);

    private String label;
    /**
     * Holds one or more tags separated by a comma and a space, so RC carries both OWNER_ADDRESS
     * and VEHICLE_IDENTIFICATION; callers that match a single tag must split or search the string.
     */
    private String requirementIn;
    /**
     * A boxed Boolean, but every constant passes a literal, so it is never null here: AADHAAR is
     * true and PAN is false.
     */
    private Boolean backRequired;

    public String getLabel() {
        return label;
    }

    public String getRequirementIn() {
        return requirementIn;
    }

    public Boolean getBackRequired() {
        return backRequired;
    }

    private DocumentType(String label, String requirementIn, Boolean backRequired) {
        this.label = label;
        this.requirementIn = requirementIn;
        this.backRequired = backRequired;
    }
}
