package com.dortavik.raas.order.metadata.exception;

/**
 * Unchecked exception that carries an application error code and message alongside the standard
 * exception message.
 */
public class RaasOrderMetadataException extends RuntimeException {

    private Integer appErrorCode;
    private String appErrorMessage;

    public RaasOrderMetadataException(final Integer errorCode, final String message) {
        super(message);
        appErrorCode = errorCode;
        appErrorMessage = message;
    }

    /**
     * Leaves appErrorCode null.
     */
    public RaasOrderMetadataException(final String message) {
        super(message);
        this.appErrorMessage = message;
    }

    public Integer getAppErrorCode() {
        return appErrorCode;
    }

    public String getAppErrorMessage() {
        return appErrorMessage;
    }

    public void setAppErrorCode(final Integer appErrorCode) {
        this.appErrorCode = appErrorCode;
    }

    /**
     * Changes only appErrorMessage; getMessage keeps the text passed to the constructor.
     */
    public void setAppErrorMessage(final String appErrorMessage) {
        this.appErrorMessage = appErrorMessage;
    }
}
