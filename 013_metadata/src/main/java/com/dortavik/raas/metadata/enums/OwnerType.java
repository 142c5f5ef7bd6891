/*
 * Legal forms an owner can take, each paired with readable text from getValue. Enum valueOf needs
 * the constant name, such as HINDU_UNDIVIDED_FAMILY, not the readable text.
 */
package com.dortavik.raas.metadata.enums;

public enum OwnerType {

    INDIVIDUAL("Individual"),
    ASSOCIATION_OF_PERSON("Association Of Person"),
    CORPORATION("Corporation"),
    UTILITIES("Utilities"),
    FIRM("Firm"),
    PARTNERSHIP("Partnership"),
    HINDU_UNDIVIDED_FAMILY("Hindu Undivided Family"),
    GOVERNMENT_AGENCY("Government Agency"),
    FOREIGN_CORPORATION("Foreign Corporation"),
    FOREIGN_INDIVIDUAL("Foreign Individual"),
    BODY_OF_INDIVIDUAL("Body of Individual"),
    ARTIFICIAL_JUDICIAL_PERSON("Artificial Judicial Person");

    private String value;

    public String getValue() {
        return value;
    }

    private OwnerType(String value) {
        this.value = value;
    }
}
