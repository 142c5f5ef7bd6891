// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.dto;

import java.io.Serializable;

/** Base of request bodies. */
public class BaseRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
