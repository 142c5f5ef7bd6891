// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.transport.exception;

public enum TransportErrorCodes {
    REQUEST_TYPE_ERROR_EXCEPTION
}
