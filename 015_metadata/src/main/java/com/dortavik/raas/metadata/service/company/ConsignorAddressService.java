/*
 * Declares creating a consignor address for a user, company and consignor, and reading one address
 * or all of a consignor's addresses for a ShippingPointEnum. It also declares resolving many
 * address ids to AddressDto at once.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public interface ConsignorAddressService {

  /**
   * Rollback on any Exception is declared here, so checked exceptions also undo the creation.
   */
  @Transactional(rollbackFor = Exception.class)
  ConsignorAddressResponseDetailDto createConsignorAddress(Integer userId, Integer companyId,
      Integer consignorId, ConsignorAddressRequestDto requestDto);

  ConsignorAddressResponseDetailDto getConsignorAddress(Integer addressId);

  List<ConsignorAddressResponseDetailDto> getConsignorAllAddresses(Integer consignedId,
      ShippingPointEnum shippingPointEnum);

  /**
   * The result is a map keyed by address id.
   */
  Map<Integer, AddressDto> getAddressById(List<Integer> listOfAddressIds);
}
