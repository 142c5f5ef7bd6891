/*
 * Unchecked error raised when service credentials are missing or do not match; as a
 * RuntimeException it can leave preHandle without a throws clause.
 */
package com.dortavik.raas.raas_auth.exception;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class RaasAuthenticationException extends RuntimeException {

    private Integer appErrorCode;

    private String appErrorMessage;

    public RaasAuthenticationException(Integer appErrorCode, String appErrorMessage) {
        super(appErrorMessage);
        this.appErrorCode = appErrorCode;
        this.appErrorMessage = appErrorMessage;
    }

    /**
     * Leaves appErrorCode null.
     */
    public RaasAuthenticationException(String appErrorMessage) {
        super(appErrorMessage);
        this.appErrorMessage = appErrorMessage;
    }
}
