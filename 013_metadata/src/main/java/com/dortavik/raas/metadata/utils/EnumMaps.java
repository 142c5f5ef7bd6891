/*
 * Keeps public static maps from each enum's string value to its constant, for owner types, models,
 * makes, vehicle types and TDS schemes. The maps stay empty until setMaps runs, so it must be
 * called before any lookup through them.
 */
package com.dortavik.raas.metadata.utils;

import com.dortavik.raas.metadata.enums.Make;
import com.dortavik.raas.metadata.enums.Model;
import com.dortavik.raas.metadata.enums.OwnerType;
import com.dortavik.raas.metadata.enums.TdsScheme;
import com.dortavik.raas.metadata.enums.VehicleType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum Makes, Models and OwnerType.
 */

public class EnumMaps {

  /**
   * Mutable, non-final HashMaps shared by the whole application and filled by setMaps.
   */
  public static Map<String, OwnerType> ownerTypeMap = new HashMap<String, OwnerType>();
  public static Map<String, Model> modelMap = new HashMap<String, Model>();
  public static Map<String, Make> makeMap = new HashMap<String, Make>();
  public static Map<String, VehicleType> vehicleTypeMap = new HashMap<String, VehicleType>();
  public static Map<String, TdsScheme> tdsMap = new HashMap<>();

  /**
   * Puts every constant of each enum under its getValue() key. If two constants share a value, the
   * later one in declaration order replaces the earlier. Calling this again only overwrites the
   * same entries.
   */
  public static void setMaps() {
    EnumSet.allOf(OwnerType.class).forEach(x -> ownerTypeMap.put(x.getValue(), x));
    EnumSet.allOf(Model.class).forEach(x -> modelMap.put(x.getValue(), x));
    EnumSet.allOf(Make.class).forEach(x -> makeMap.put(x.getValue(), x));
    EnumSet.allOf(VehicleType.class).forEach(x -> vehicleTypeMap.put(x.getValue(), x));
    EnumSet.allOf(TdsScheme.class).forEach(x -> tdsMap.put(x.getValue(), x));
  }

}
