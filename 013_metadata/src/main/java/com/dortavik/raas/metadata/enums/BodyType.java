/*
 * Names three body types, OPEN, CONTAINER and TRAILER, with no extra data.
 */
package com.dortavik.raas.metadata.enums;

public enum BodyType {
    OPEN, CONTAINER, TRAILER;
}
