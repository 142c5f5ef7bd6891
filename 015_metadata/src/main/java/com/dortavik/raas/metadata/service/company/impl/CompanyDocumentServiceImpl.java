/*
 * Keeps, per company and document type, the active setting for how documents are addressed, and
 * reads it back as a response DTO. The write path looks up the active row for the pair, fills or
 * overrides its fields from the request, saves it and converts the saved entity. The read path
 * picks the matching row from all active rows of the company. Both paths share
 * getDocumentsAddress, which asks the company site service for an address only when the addressing
 * criteria is FIXED.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.finance.utils.CollectionUtils;
import com.dortavik.raas.metadata.converter.impl.CompanyGenericConverter;
import com.dortavik.raas.metadata.dtos.AddressDto;
import com.dortavik.raas.metadata.dtos.company.DocumentAddressRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyDocumentAddressResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.entity.mysql.company.CompanyDocumentsAddressee;
import com.dortavik.raas.metadata.enums.company.AddressingCriteria;
import com.dortavik.raas.metadata.enums.company.CompanyDocumentType;
import com.dortavik.raas.metadata.repository.company.CompanyDocumentsAddresseeRepository;
import com.dortavik.raas.metadata.service.company.CompanyDocumentService;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.dortavik.raas.metadata.service.company.CompanySiteService;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CompanyDocumentServiceImpl implements CompanyDocumentService {

  private static final Logger log = LoggerFactory.getLogger(CompanyDocumentServiceImpl.class);
  @Autowired
  private CompanyService companyService;
  @Autowired
  private CompanySiteService companySiteService;
  @Autowired
  private CompanyDocumentsAddresseeRepository companyDocumentsAddresseeRepository;

  /**
   * Upserts the addressee row for the company and the requested document type. A null companyId or
   * requestDto skips every lookup and returns an empty response. validateAndGetCompany is called
   * only for its checks, and its result is not used.
   */
  @Override
  public CompanyDocumentAddressResponseDto generateDocumentAddressee(Integer companyId,
      DocumentAddressRequestDto requestDto) {
    CompanyDocumentAddressResponseDto responseDto = new CompanyDocumentAddressResponseDto();
    if (companyId != null && requestDto != null) {
      companyService.validateAndGetCompany(companyId);
      // Blank entity used when no active row matches. Company id and document type are set below
      // only when still null, so an existing row keeps its own values.
      CompanyDocumentsAddressee companyDocumentsAddress = new CompanyDocumentsAddressee();
      Optional<CompanyDocumentsAddressee> companyDocumentsAddressee =
          companyDocumentsAddresseeRepository
              .findByCompanyIdAndDocumentTypeAndIsActiveIsTrue(companyId,
                  requestDto.getCompanyDocumentType());
      if (companyDocumentsAddressee.isPresent()) {
        companyDocumentsAddress = companyDocumentsAddressee.get();
      }
      if (companyDocumentsAddress.getCompanyId() == null) {
        companyDocumentsAddress.setCompanyId(companyId);
      }
      if (companyDocumentsAddress.getDocumentType() == null) {
        companyDocumentsAddress.setDocumentType(requestDto.getCompanyDocumentType());
      }
      // A null request field leaves the stored value as it is. For example, a request carrying
      // only companySiteId 7 changes the site to 7 and keeps the saved aggregation mode and
      // addressing criteria.
      if (requestDto.getAggregationMode() != null) {
        companyDocumentsAddress.setAggregationMode(requestDto.getAggregationMode());
      }
      if (requestDto.getAddressingCriteria() != null) {
        companyDocumentsAddress.setAddressingCriteria(requestDto.getAddressingCriteria());
      }
      if (requestDto.getCompanySiteId() != null) {
        companyDocumentsAddress.setCompanySiteId(requestDto.getCompanySiteId());
      }
      // The instance returned by save is the one looked up for an address and converted.
      companyDocumentsAddress =
          companyDocumentsAddresseeRepository.save(companyDocumentsAddress);
      AddressDto addressDto = getDocumentsAddress(companyDocumentsAddress);
      return CompanyGenericConverter.convertEntityToResponse(companyDocumentsAddress, addressDto);
    }
    return responseDto;
  }

  /**
   * Returns an empty response when the type is null or the company has no active rows. If rows
   * exist but none has the requested type, null is passed to getDocumentsAddress, which returns
   * null, and then to the converter.
   */
  @Override
  public CompanyDocumentAddressResponseDto getCompanyDocumentsAddressee(Integer companyId,
      CompanyDocumentType companyDocumentType) {
    CompanyDocumentAddressResponseDto responseDto = new CompanyDocumentAddressResponseDto();
    List<CompanyDocumentsAddressee> documentsAddressees =
        companyDocumentsAddresseeRepository.findByCompanyIdAndIsActiveTrue(companyId);
    if (companyDocumentType != null && !CollectionUtils.isEmpty(documentsAddressees)) {
      CompanyDocumentsAddressee documentsAddressee = documentsAddressees.stream()
          .filter(x -> x.getDocumentType().equals(companyDocumentType)).findFirst()
          .orElse(null);
      AddressDto addressDto = getDocumentsAddress(documentsAddressee);
      return CompanyGenericConverter.convertEntityToResponse(documentsAddressee, addressDto);
    }
    return responseDto;
  }

  /**
   * Resolves the address of the addressee's company site. For example, criteria FIXED with site id
   * 7 gives the address of site 7. A null addressee or any other criteria gives null.
   */
  private AddressDto getDocumentsAddress(CompanyDocumentsAddressee documentsAddressee) {
    if (documentsAddressee != null &&
        AddressingCriteria.FIXED.equals(documentsAddressee.getAddressingCriteria())) {
      CompanySiteDetailDto companySite = companySiteService
          .getCompanySite(documentsAddressee.getCompanyId(),
              documentsAddressee.getCompanySiteId());
      return companySite.getAddress();
    }
    return null;
  }

}
