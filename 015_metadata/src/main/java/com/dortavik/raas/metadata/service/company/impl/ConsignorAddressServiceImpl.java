/*
 * Manages shipping addresses that belong to a consignor: it creates them with their contact
 * persons (SPOCs), reads one or all active ones, and maps address ids to plain address DTOs.
 * Creation first confirms the consignor is active under the given company through
 * ConsignorService, then checks that the label is not already used, then saves the address, then
 * adds SPOCs under the new id. Every detail response goes through one private mapper, which looks
 * up that address's SPOCs before converting. Reads only return rows flagged active.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.finance.utils.CollectionUtils;
import com.dortavik.raas.metadata.converter.impl.AddressDtoConverter;
import com.dortavik.raas.metadata.converter.impl.AddressGenericConverter;
import com.dortavik.raas.metadata.converter.impl.ConsignorGenericConverter;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.ConsignorSpocDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorAddressResponseDetailDto;
import com.dortavik.raas.metadata.entity.mysql.company.Consignor;
import com.dortavik.raas.metadata.entity.mysql.company.ConsignorAddress;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.enums.company.ShippingPointEnum;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.company.ConsignorAddressMySQLRepository;
import com.dortavik.raas.metadata.service.company.ConsignorAddressService;
import com.dortavik.raas.metadata.service.company.ConsignorService;
import com.dortavik.raas.metadata.service.company.ConsignorSpocService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConsignorAddressServiceImpl implements ConsignorAddressService {

  private static final Logger log = LoggerFactory.getLogger(ConsignorAddressServiceImpl.class);

  @Autowired private ConsignorService consignorService;

  @Autowired private ConsignorAddressMySQLRepository consignorAddressMySQLRepository;

  @Autowired private ConsignorSpocService consignorSpocService;

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ConsignorAddressResponseDetailDto createConsignorAddress(
      Integer userId,
      Integer companyId,
      Integer consignorId,
      ConsignorAddressRequestDto requestDto) {

    // validateAndGetConsignor throws RaasMetadataException when no active consignor has this id
    // under this company, so another company's consignor is refused here.
    Consignor consignor = consignorService.validateAndGetConsignor(consignorId, companyId);
    // A null request gives an empty response DTO, and nothing is saved.
    if (consignor == null || requestDto == null) {
      return new ConsignorAddressResponseDetailDto();
    }

    // The label is upper-cased both for this check and for the stored value, so "Home" and "HOME"
    // clash. A null label throws NullPointerException here, before any write.
    validateConsignorAddressLabel(consignorId, requestDto.getLabel().toUpperCase());

    Address address =
        AddressGenericConverter.convertFromDtoToEntity(requestDto.getAddressDto());
    ConsignorAddress consignorAddress =
        ConsignorAddress.builder()
            .label(requestDto.getLabel().toUpperCase())
            .name(requestDto.getName())
            .gstin(requestDto.getGstin())
            .consignor(consignor)
            .shippingType(requestDto.getShippingType())
            .address(address)
            .build();
    // The saved instance is kept because its id is needed to link the SPOCs and to build the
    // response.
    consignorAddress = consignorAddressMySQLRepository.save(consignorAddress);
    // With rollbackFor = Exception.class, any exception from adding SPOCs rolls back the address
    // saved above.
    if (!CollectionUtils.isEmpty(requestDto.getSpocs())) {
      consignorSpocService.addSpocs(requestDto.getSpocs(), consignorAddress.getId());
    }

    return getConsignorAddressResponseFromEntity(consignorAddress);
  }

  /**
   * Only active addresses of the same consignor are checked, so a label held by an inactive
   * address can be used again.
   */
  private void validateConsignorAddressLabel(Integer consignorId, String label) {
    Optional<ConsignorAddress> consignorAddress =
        consignorAddressMySQLRepository.findByConsignorIdAndLabelAndIsActiveIsTrue(
            consignorId, label);
    if (consignorAddress.isPresent()) {
      throw new RaasMetadataException("CONSIGNOR_LABEL_ALREADY_EXIST");
    }
  }

  @Override
  public ConsignorAddressResponseDetailDto getConsignorAddress(Integer consignorAddressId) {
    Optional<ConsignorAddress> consignorAddress =
        consignorAddressMySQLRepository.findByIdWithAddressAndIsActiveTrue(consignorAddressId);
    if (consignorAddress.isPresent()) {
      return getConsignorAddressResponseFromEntity(consignorAddress.get());
    }
    // An unknown or inactive id gives an empty DTO rather than an exception.
    return new ConsignorAddressResponseDetailDto();
  }

  @Override
  public List<ConsignorAddressResponseDetailDto> getConsignorAllAddresses(
      Integer consignorId, ShippingPointEnum shippingPointEnum) {
    List<ConsignorAddressResponseDetailDto> responseDto = new ArrayList<>();
    List<ConsignorAddress> consignorAddresses =
        consignorAddressMySQLRepository.findByConsignorIdWithAddressAndIsActiveTrue(consignorId);
    if (!CollectionUtils.isEmpty(consignorAddresses)) {
      // A null filter returns every active address. Otherwise an address is kept if its type
      // matches the filter or is BOTH. For example, asking for one point type returns those
      // addresses plus the BOTH ones.
      if (shippingPointEnum != null) {
        consignorAddresses =
            consignorAddresses
                .stream()
                .filter(
                    cs ->
                        cs.getShippingType().equals(shippingPointEnum)
                            || ShippingPointEnum.BOTH.equals(cs.getShippingType()))
                .collect(Collectors.toList());
      }
      // Each address leads to its own SPOC lookup in the mapper.
      responseDto =
          consignorAddresses
              .stream()
              .map(ca -> getConsignorAddressResponseFromEntity(ca))
              .collect(Collectors.toList());
    }
    // An empty list, never null, when the consignor has no active addresses or none pass the
    // filter.
    return responseDto;
  }

  /**
   * The transaction covers the conversion below as well as the query, so each entity's Address is
   * read inside it.
   */
  @Override
  @Transactional
  public Map<Integer, AddressDto> getAddressById(List<Integer> id) {
    List<ConsignorAddress> addresses =
            consignorAddressMySQLRepository.findByIdInAndIsActiveIsTrue(id);
    log.info("---------------address-----------{}",addresses);
    if (!CollectionUtils.isEmpty(addresses)) {

      return getAddressDtoFromEntity(addresses);
    }

    // None of the ids matched an active address, so an empty mutable map is returned.
    return new HashMap<>();
  }

  /**
   * The keys are consignor-address ids, not the ids of the nested Address. An id that was asked
   * for but not found has no entry.
   */
  private Map<Integer, AddressDto> getAddressDtoFromEntity(
      List<ConsignorAddress> consignorAddresses) {
    Map<Integer, AddressDto> addressDtos = new HashMap<>();
    for (ConsignorAddress consignorAddress : consignorAddresses) {
      addressDtos.put(
          consignorAddress.getId(),
          AddressDtoConverter.convertFromEntity(consignorAddress.getAddress()));
    }
    return addressDtos;
  }

  /**
   * SPOCs are fetched by consignor-address id and passed to the converter together with the
   * entity.
   */
  private ConsignorAddressResponseDetailDto getConsignorAddressResponseFromEntity(
      ConsignorAddress consignorAddress) {
    List<ConsignorSpocDto> spocDtos =
        consignorSpocService.findByConsignorAddressId(consignorAddress.getId());
    return ConsignorGenericConverter.convertConsignorEntityToResponse(consignorAddress, spocDtos);
  }
}
