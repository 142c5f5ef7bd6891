// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.transport.enums;

/** How a request body is written (older API). */
public enum Protocol {
    PROTOCOL_JSON
}
