// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.exception;

/** A checked validation failure; callers only declare it. */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
