// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.exception;

public enum TransportErrorCodes {
    HTTP_CLIENT_ERROR_EXCEPTION
}
