/*
 * Spring-managed mapper between address DTOs and Address entities, with a static entity-to-DTO
 * helper that can be used without injection. The instance method convertFrom copies the id,
 * street, city, landmark and pincode fields only. The static convertFromEntity also carries
 * latitude and longitude, so callers that need coordinates must use the static form.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.entity.mysql.user.Address;

import org.springframework.stereotype.Component;

@Component
public class AddressDtoConverter extends AbstractListConverter<AddressDto, Address> {

  @Override
  public Address convertTo(AddressDto addressDto) {
    if (addressDto == null) {
      return null;
    }

    return null;
  }

  @Override
  public AddressDto convertFrom(Address source) {

    if (source == null) {
      return null;
    }

    return AddressDto.builder()
        .id(source.getId())
        .addressLine1(source.getAddressLine1())
        .addressLine2(source.getAddressLine2())
        .city(source.getCity())
        .landmark(source.getLandmark())
        .pincode(source.getPincode())
        .build();
  }

  public static AddressDto convertFromEntity(Address source) {

    if (source == null) {
      return null;
    }

    AddressDto addressDto = AddressDto.builder()
        .id(source.getId())
        .addressLine1(source.getAddressLine1())
        .addressLine2(source.getAddressLine2())
        .city(source.getCity())
        .landmark(source.getLandmark())
        .pincode(source.getPincode())
        .build();
    // Coordinates are set after build rather than through the builder, and they are the only
    // difference from convertFrom.
    addressDto.setLatitude(source.getLatitude());
    addressDto.setLongitude(source.getLongitude());
    return addressDto;
  }
}
