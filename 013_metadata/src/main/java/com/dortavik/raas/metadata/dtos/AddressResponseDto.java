/*
 * Holds one address together with the type and id of the entity that owns it, as a mutable object
 * whose builder, constructors and accessors Lombok generates.
 */
package com.dortavik.raas.metadata.dtos;

import com.dortavik.raas.metadata.enums.AddressType;
import com.dortavik.raas.metadata.enums.EntityType;
import com.dortavik.raas.metadata.enums.TdsScheme;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The constructor-properties names must match the field declaration order below, because the
 * all-args constructor takes its parameters in that order.
 */
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"entityType", "entityId", "landmark", "gstin",
    "tdsScheme", "addressType", "city", "district", "state", "pincode", "addressLine1", "addressLine2", "googlePlaceId",
    "latitude", "longitude"})))
@NoArgsConstructor
@Getter
@Setter
public class AddressResponseDto {
  private EntityType entityType;
  private Integer entityId;
  private String landmark;
  private String gstin;
  private TdsScheme tdsScheme;
  private AddressType addressType;
  private String city;
  private String district;
  private String state;
  private String pincode;
  private String addressLine1;
  private String addressLine2;
  private String googlePlaceId;
  // Coordinates stay strings, so nothing here parses or range-checks them.
  private String latitude;
  private String longitude;
}
