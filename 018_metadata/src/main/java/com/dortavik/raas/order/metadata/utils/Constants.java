package com.dortavik.raas.order.metadata.utils;

/**
 * Shared strings for the local profile name, a property key and two patterns for properties files.
 */
public class Constants {
    
    public static final String LOCAL_ENVIRONMENT_PROFILE = "local";
    
    public static final String RESOURCE_FILE_PATH_PATTERN = "classpath*:%s/*.properties";
    
    /**
     * Filled with String.format, the directory must end in a separator, since the pattern adds
     * none.
     */
    public static final String EXTERNAL_RESOURCE_FILE_PATH_PATTERN = "file:%s*.properties";
    
    public static final String EXTERNAL_PROPERTY_RESOURCE = "external.property.resource";
}
