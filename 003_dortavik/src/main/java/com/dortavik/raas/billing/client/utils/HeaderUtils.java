/*
 * Builds a new mutable header map holding the given key and a UTF-8 JSON Accept value.
 */
package com.dortavik.raas.billing.client.utils;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtils {

  public static Map<String, String> getAuthenticationHeaders(String authKey) {
    Map<String, String> mapObj = new HashMap<>();
    // HashMap accepts null values, so a null authKey is stored unchecked.
    mapObj.put("Service-key", authKey);
    mapObj.put("Accept", "application/json;charset=UTF-8");
    return mapObj;
  }

}
