// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.exception;

/** A checked processing failure; callers only declare it. */
public class ProcessingException extends Exception {

    public ProcessingException(String message) {
        super(message);
    }
}
