package com.dortavik.raas.supply.client.utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains utility methods to build a URL.
 *
 */
public final class UrlBuilder {

    private static final Logger log = LoggerFactory.getLogger(UrlBuilder.class);

    /**
     * This is a utility class and should not be instantiated.
     */
    private UrlBuilder(){
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Returns a complete URL using the provided base path and sub paths. This method will throw an
     * exception if basePath is null or sub path is null or empty.
     *
     * @param basePath The base URL.
     * @param subPath The sub paths.
     * @return Complete URL with provided base and sub paths.
     */
    public static String buildUrl(final String basePath, final String... subPath) {

        if (basePath == null) {
            throw new IllegalArgumentException("basePath can not be null");
        }

        String normalBasePath = basePath;

        //If the base path ends with a '/', remove it to ensure that the provided sub paths can be added
        // by only appending a '/'.
        if (normalBasePath.endsWith("/")) {
            normalBasePath = normalBasePath.substring(0, normalBasePath.length() - 1);
        }

        if (subPath == null || subPath.length == 0) {
            return normalBasePath;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(normalBasePath);

        String temp;
        for (String aSubPath : subPath) {
            if (aSubPath == null) {
                throw new IllegalArgumentException("One of the sub path is null");
            }
            temp = aSubPath;
            // If the sub path starts with '/', remove it to avoid getting multiple '/'.
            if (temp.startsWith("/")) {
                temp = temp.substring(1);
            }

            // If the sub path ends with '/', remove it so that there is only one '/', when appending to
            // the builder.
            if (temp.endsWith("/")) {
                temp = temp.substring(0, temp.length() - 1);
            }

            if (temp.length() == 0) {
                throw new IllegalArgumentException("One of the sub path is empty");
            }
            stringBuilder.append("/").append(temp);
        }

        return stringBuilder.toString();
    }
}
