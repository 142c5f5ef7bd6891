/*
 * Builds a new Address entity from an address DTO, copying city, district, state, pincode, address
 * lines and coordinates. No id is set on the result.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.entity.mysql.user.Address;

public class AddressGenericConverter {

  /**
   * addressDto must be non-null, because its getters are called directly.
   */
  public static Address convertFromDtoToEntity(AddressDto addressDto) {
    return  Address.builder()
        .city(addressDto.getCity())
        .district(addressDto.getDistrict())
        .state(addressDto.getState())
        .stateCode(addressDto.getStateCode())
        .pincode(addressDto.getPincode())
        .addressLine1(addressDto.getAddressLine1())
        .addressLine2(addressDto.getAddressLine2())
        .latitude(addressDto.getLatitude())
        .longitude(addressDto.getLongitude())
        .build();
  }
}
