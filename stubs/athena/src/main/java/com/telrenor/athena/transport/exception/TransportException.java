// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.transport.exception;

/**
 * Older API: a call to another service failed or answered a non-zero code. Extends the base
 * exception, so callers may declare one and catch the other.
 */
public class TransportException extends com.telrenor.athena.base.exception.TransportException {

    private final String url;

    public TransportException(String url, String message, TransportErrorCodes errorCode) {
        super(message, errorCode);
        this.url = url;
    }

    @Override
    public String toString() {
        return super.toString() + " url=" + url;
    }
}
