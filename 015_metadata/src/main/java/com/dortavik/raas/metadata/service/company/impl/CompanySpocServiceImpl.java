/*
 * Manages the contact records (ConsignorSpoc) attached to consignor addresses: adding them through
 * the converter, deactivating them by id, and reading the active ones, singly or grouped by
 * address id.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.raas.metadata.converter.impl.ConsignorGenericConverter;
import com.dortavik.raas.metadata.dtos.company.ConsignorSpocDto;
import com.dortavik.raas.metadata.entity.mysql.company.ConsignorSpoc;
import com.dortavik.raas.metadata.repository.company.ConsignorSpocMySQLRepository;
import com.dortavik.raas.metadata.service.company.ConsignorSpocService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
public class CompanySpocServiceImpl implements ConsignorSpocService {

  @Autowired
  ConsignorSpocMySQLRepository consignorSpocMySQLRepository;

  /**
   * Deletion is soft: the records are kept and flagged inactive, so later active-only queries no
   * longer return them. An empty or null list does nothing.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public void deleteSpocs(List<Integer> spocsToRemove) {
    if(!CollectionUtils.isEmpty(spocsToRemove)) {
      List<ConsignorSpoc> spocs = consignorSpocMySQLRepository.findByIdIn(spocsToRemove);
      spocs.forEach(s -> s.setActive(false));
      consignorSpocMySQLRepository.saveAll(spocs);
    }
  }

  /**
   * Saves the given entities as they are, with no conversion or filtering.
   */
  @Override
  public void saveAll(final List<ConsignorSpoc> spocs) {
    consignorSpocMySQLRepository.saveAll(spocs);
  }

  /**
   * The converter binds each DTO to the given consignor address id before the batch is saved. An
   * empty or null list does nothing.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public void addSpocs(List<ConsignorSpocDto> spocsToAdd, Integer consignorAddressId) {
    if(!CollectionUtils.isEmpty(spocsToAdd)) {
      List<ConsignorSpoc> spocs = ConsignorGenericConverter
          .convertConsignorSpocsToEntity(consignorAddressId, spocsToAdd);
      consignorSpocMySQLRepository.saveAll(spocs);
    }
  }

  @Override
  public List<ConsignorSpocDto> findByConsignorAddressId(Integer consignorAddressId) {
    return ConsignorGenericConverter.convertEntityToConsignorSpocs
        (consignorSpocMySQLRepository.findByConsignorAddressIdAndIsActiveTrue(consignorAddressId));
  }

  /**
   * The ids are used as consignor address ids. Each id that has active contacts maps to their
   * DTOs, and ids without any are absent from the map rather than mapped to an empty list.
   */
  @Override
  public Map<Integer, List<ConsignorSpocDto>> getConsignorAddressToSpocsDto(
      List<Integer> companySiteIds) {
    List<ConsignorSpoc> spocs = getCompanySiteSpocs(companySiteIds);
    Map<Integer, List<ConsignorSpocDto>> siteToSpocs = new HashMap<>();
    spocs.forEach(s -> {
      siteToSpocs.computeIfAbsent(s.getConsignorAddressId(), k -> new ArrayList<>()).add(ConsignorGenericConverter.convertEntityToConsignorSpoc(s));
    });
    return siteToSpocs;
  }

  private List<ConsignorSpoc> getCompanySiteSpocs(List<Integer> consignorAddressId) {
    return consignorSpocMySQLRepository.findByConsignorAddressIdInAndIsActiveTrue(consignorAddressId);
  }


}
