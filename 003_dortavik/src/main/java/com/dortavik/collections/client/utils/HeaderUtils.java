/*
 * Builds a new mutable header map on each call, carrying the service key and a JSON Accept type.
 */
package com.dortavik.collections.client.utils;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtils {

  public static Map<String, String> getAuthenticationHeaders(String authKey) {
    final Map<String, String> authHeaders = new HashMap<>();
    authHeaders.put("Service-key", authKey);
    authHeaders.put("Accept", "application/json;charset=UTF-8");
    return authHeaders;
  }
}
