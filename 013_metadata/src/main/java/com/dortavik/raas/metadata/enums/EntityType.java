/*
 * Describes the kinds of entity records. Each kind has a folder name, a label, a flag for whether
 * Excel upload is allowed and the heading shown for that upload.
 */
package com.dortavik.raas.metadata.enums;

public enum EntityType {
    USER("user", "User", false, null),
    OWNER("owner", "Owner", true, "Owner Details"),
    VEHICLE("vehicle", "Vehicle", true, "Vehicle Details"),
    /**
     * PRIMARY_PILOT, RELAY_PILOT and PILOT share the folder value pilot, so the folder alone
     * cannot tell them apart.
     */
    PRIMARY_PILOT("pilot", "Primary", false, null),
    RELAY_PILOT("pilot", "Relay", false, null),
    PILOT("pilot", "Pilot", true, "Pilot Details");


    private String folder;
    private String Label;
    private Boolean excelUpload;
    /**
     * Null exactly for the constants whose excelUpload flag is false: USER, PRIMARY_PILOT and
     * RELAY_PILOT.
     */
    private String excelUploadDisplay;

    public String getFolder() {
        return folder;
    }

    public String getLabel() {
        return Label;
    }

    public Boolean getExcelUpload() {
        return excelUpload;
    }

    public String getExcelUploadDisplay() {
        return excelUploadDisplay;
    }

    private EntityType(String folder, String label, Boolean excelUpload, String excelUploadDisplay) {
        this.folder = folder;
        Label = label;
        this.excelUpload = excelUpload;
        this.excelUploadDisplay = excelUploadDisplay;
    }
}
