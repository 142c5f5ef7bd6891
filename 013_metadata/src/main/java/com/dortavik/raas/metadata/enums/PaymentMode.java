/*
 * Payment methods, each with a description; the field is package-private, so code in the same
 * package can read it directly as well as through getDescription.
 */
package com.dortavik.raas.metadata.enums;

public enum PaymentMode {
    CHEQUE("Cheque"),
    EFT("Electronic fund transfer"),
    DD("Demand Draft"),
    DEBIT_ADVICE("Debit advice");

    String description;

    private PaymentMode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }
}
