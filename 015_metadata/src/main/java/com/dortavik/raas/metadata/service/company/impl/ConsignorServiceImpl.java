/*
 * Creates and reads consignors scoped to a company through CompanyService and the consignor
 * repository. Creation validates the company, rejects a consignor code already held by an active
 * consignor of that company, builds the entity through the converter, saves it, and returns a
 * response DTO. ConsignorAddressServiceImpl calls validateAndGetConsignor to confirm that a
 * consignor is active under a company before adding addresses to it.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.raas.metadata.converter.impl.ConsignorGenericConverter;
import com.dortavik.raas.metadata.dtos.company.ConsignorRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.ConsignorDetailResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.Consignor;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.company.ConsignorMySQLRepository;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.dortavik.raas.metadata.service.company.ConsignorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class ConsignorServiceImpl implements ConsignorService {

  private static final Logger log = LoggerFactory.getLogger(ConsignorServiceImpl.class);

  @Autowired private CompanyService companyService;

  @Autowired private ConsignorMySQLRepository consignorMySQLRepository;

  @Override
  @Transactional(rollbackFor = Exception.class)
  public ConsignorDetailResponseDto createConsignor(
      Integer userId, Integer companyId, ConsignorRequestDto requestDto) {
    // A null request returns an empty DTO and saves nothing.
    Company company = companyService.validateAndGetCompany(companyId);
    if (company == null || requestDto == null) {
      return new ConsignorDetailResponseDto();
    }
    // The code is upper-cased only for this uniqueness check. What gets stored comes from the
    // converter. A null code throws NullPointerException before the save.
    validateConsignorCode(companyId, requestDto.getConsignorCode().toUpperCase());
    Consignor consignor =
        ConsignorGenericConverter.convertRequestDtoToConsignorEntity(company, requestDto);
    consignorMySQLRepository.save(consignor);
    // The response is built from the same object that was passed to save, since save's return
    // value is not used.
    return ConsignorGenericConverter.convertConsignorToResponseDto(consignor);
  }

  @Override
  public List<ConsignorDetailResponseDto> getCompanyConsignors(Integer companyId) {
    List<ConsignorDetailResponseDto> consignorDetailResponseDtos = new ArrayList<>();
    // Called only for its validation. The returned company is not used.
    companyService.validateAndGetCompany(companyId);
    List<Consignor> consignors = getActiveConsignorForCompany(companyId);
    if (!CollectionUtils.isEmpty(consignors)) {
      consignorDetailResponseDtos =
          consignors
              .stream()
              .map(c -> ConsignorGenericConverter.convertConsignorToResponseDto(c))
              .collect(Collectors.toList());
      return consignorDetailResponseDtos;
    }
    // An empty list, never null, when the company has no active consignors.
    return consignorDetailResponseDtos;
  }

  @Override
  public Consignor validateAndGetConsignor(Integer consignorId, Integer companyId) {
    Optional<Consignor> consignor = getActiveConsignorByIdAndCompanyId(consignorId, companyId);
    // A consignor that exists but belongs to another company, or is inactive, gets the same
    // "Consignor not exist" error.
    if (!consignor.isPresent()) {
      throw new RaasMetadataException("Consignor not exist");
    }
    return consignor.get();
  }

  private Optional<Consignor> getActiveConsignorByIdAndCompanyId(
      Integer id, Integer companyId) {
    return consignorMySQLRepository.findByIdAndCompanyIdAndIsActiveTrue(id, companyId);
  }

  private List<Consignor> getActiveConsignorForCompany(Integer companyId) {
    return consignorMySQLRepository.findByCompanyIdAndIsActiveTrue(companyId);
  }

  /**
   * The repository returns a Consignor or null here, not an Optional. Only active consignors
   * count, so an inactive one's code can be reused.
   */
  private void validateConsignorCode(Integer companyId, String consignorCode) {
    Consignor consignor =
        consignorMySQLRepository.findByCompanyIdAndConsignorCodeAndIsActiveTrue(
            companyId, consignorCode);
    if (consignor != null) {
      throw new RaasMetadataException("Consignor Code already exist for company");
    }
  }
}
