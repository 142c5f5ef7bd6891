/*
 * Declares creating a consignor under a company for a user, listing a company's consignors, and
 * fetching a consignor after checking it against a company id.
 */
package com.dortavik.raas.metadata.service.company;

import com.dortavik.raas.metadata.dtos.company.ConsignorRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorDetailResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Consignor;

import java.util.List;

public interface ConsignorService {

  ConsignorDetailResponseDto createConsignor(Integer userId, Integer companyId,
      ConsignorRequestDto requestDto);

  List<ConsignorDetailResponseDto> getCompanyConsignors(Integer companyId);

  Consignor validateAndGetConsignor(Integer consignorId, Integer companyId);
}
