// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.exception;

/** A call to another service failed: the HTTP or I/O error is the cause. Unchecked. */
public class TransportException extends RuntimeException {

    private final Enum<?> errorCode;

    public TransportException(Throwable cause, TransportErrorCodes errorCode) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    /** For the older API, which gives a message and may attach the cause later (initCause). */
    protected TransportException(String message, Enum<?> errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return super.toString() + " [" + errorCode + "]";
    }
}
