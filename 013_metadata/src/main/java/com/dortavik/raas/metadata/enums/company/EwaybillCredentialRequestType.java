/*
 * The two kinds of credential request: CREATE and DELETE.
 */
package com.dortavik.raas.metadata.enums.company;

public enum EwaybillCredentialRequestType {
    CREATE, DELETE;
}
