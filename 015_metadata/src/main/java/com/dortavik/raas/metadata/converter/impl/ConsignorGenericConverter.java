/*
 * Static mappers for consignors, their addresses and the spocs attached to each address. Request
 * DTOs become Consignor or ConsignorSpoc entities, and entities become response DTOs. The address
 * response is assembled from an address entity plus spoc DTOs that the caller has already
 * converted. Arguments are expected to be non-null, except the nested address, which is wrapped in
 * Optional.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.dtos.company.ConsignorRequestDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorSpocDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorDetailResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.Consignor;
import com.dortavik.raas.metadata.entity.mysql.company.ConsignorAddress;
import com.dortavik.raas.metadata.entity.mysql.company.ConsignorSpoc;
import com.dortavik.raas.metadata.entity.mysql.user.Address;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ConsignorGenericConverter {

  /**
   * The consignor code is upper-cased, so "abc1" and "ABC1" both become "ABC1". A null code throws
   * a NullPointerException.
   */
  public static Consignor convertRequestDtoToConsignorEntity(Company company,
      ConsignorRequestDto requestDto) {
    Consignor consignor = new Consignor();
    consignor.setCompany(company);
    consignor.setConsignorCode(requestDto.getConsignorCode().toUpperCase());
    consignor.setConsignorName(requestDto.getConsignorName());
    return consignor;
  }

  /**
   * Each new spoc is linked to the given address by id only. Output order matches input order, and
   * an empty list gives an empty list.
   */
  public static List<ConsignorSpoc> convertConsignorSpocsToEntity(Integer consignorAddressId,
      List<ConsignorSpocDto> spocDto) {
    return spocDto.stream()
        .map(x -> convertConsignorSpocToEntity(consignorAddressId, x)).collect(Collectors.toList());
  }

  public static List<ConsignorSpocDto> convertEntityToConsignorSpocs(List<ConsignorSpoc> consignorSpocs) {
    return consignorSpocs.stream()
        .map(ConsignorGenericConverter::convertEntityToConsignorSpoc)
        .collect(Collectors.toList());
  }

  /**
   * Copies id, name and phone. The address link is not carried into the DTO.
   */
  public static ConsignorSpocDto convertEntityToConsignorSpoc(ConsignorSpoc consignorSpoc) {
    return ConsignorSpocDto.builder()
        .id(consignorSpoc.getId())
        .name(consignorSpoc.getName())
        .phone(consignorSpoc.getPhone())
        .build();
  }

  /**
   * The built entity has no id and is tied to the address only through consignorAddressId.
   */
  public static ConsignorSpoc convertConsignorSpocToEntity(Integer consignorAddressId, ConsignorSpocDto spocDto) {
    return ConsignorSpoc.builder()
        .name(spocDto.getName())
        .phone(spocDto.getPhone())
        .consignorAddressId(consignorAddressId)
        .build();
  }

  /**
   * consignor.getCompany() must be non-null, since its id is copied into the response.
   */
  public static ConsignorDetailResponseDto convertConsignorToResponseDto(Consignor consignor) {
    ConsignorDetailResponseDto detailDto = new ConsignorDetailResponseDto();
    detailDto.setId(consignor.getId());
    detailDto.setCompanyId(consignor.getCompany().getId());
    detailDto.setConsignorCode(consignor.getConsignorCode());
    detailDto.setConsignorName(consignor.getConsignorName());
    return detailDto;

  }

  public static ConsignorAddressResponseDetailDto convertConsignorEntityToResponse(
      ConsignorAddress consignorAddress, List<ConsignorSpocDto> consignorSpocDtos) {

    // consignorAddress.getConsignor() must be non-null. A missing address becomes a null address
    // field.
    return ConsignorAddressResponseDetailDto.builder()
        .id(consignorAddress.getId())
        .consignorId(consignorAddress.getConsignor().getId())
        .label(consignorAddress.getLabel())
        .gstin(consignorAddress.getGstin())
        .name(consignorAddress.getName())
        .shippingType(consignorAddress.getShippingType())
        .spocs(consignorSpocDtos)
        .address(Optional.ofNullable(consignorAddress.getAddress()).map(Address::toAddressDto)
            .orElse(null))
        .build();
  }
}
