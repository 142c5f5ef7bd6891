/*
 * Declares management of ConsignorSpoc records tied to consignor addresses. This covers deleting
 * by ids, saving entities, adding DTOs to one address, and listing one address's records. A bulk
 * lookup returns the records grouped by address id.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.company.ConsignorSpocDto;
import com.dortavik.raas.metadata.entity.mysql.company.ConsignorSpoc;

import java.util.List;
import java.util.Map;

public interface ConsignorSpocService {

  void deleteSpocs(List<Integer> spocIds);

  void saveAll(List<ConsignorSpoc> consignorSpocs);

  void addSpocs(List<ConsignorSpocDto> spocRequests, Integer consignorAddressId);

  List<ConsignorSpocDto> findByConsignorAddressId(Integer consignorAddressId);

  Map<Integer, List<ConsignorSpocDto>> getConsignorAddressToSpocsDto(
      List<Integer> listOfAddressIds);
}
