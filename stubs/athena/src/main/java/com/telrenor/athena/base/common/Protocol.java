// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.common;

/** How a request body is written. */
public enum Protocol {
    PROTOCOL_JSON
}
