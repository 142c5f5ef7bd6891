/*
 * Manages one active KYC record per company and the document details behind it. The KYC type is
 * derived from the company itself, with GSTIN taking precedence over PAN, and the KYC data is the
 * matching number. initiateKyc creates or reuses the active record and moves it to INITIATED.
 * updateKycDetails splits submitted documents into non-mandatory and mandatory sets, hands each
 * set to the KYC document service, and then rebuilds the full view through getKycDetails, which
 * needs both a company for the user and a head site for that company.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.raas.metadata.converter.impl.CompanyToCompanyDetailsForKycMapper;
import com.dortavik.raas.metadata.dtos.kyc.KycDocumentUpsertRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.KycVerificationUsingDocumentsRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycDocumentResponseDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.company.Kyc;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.enums.kyc.KycVerificationMethod;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.company.KycMySQLRepository;
import com.dortavik.raas.metadata.service.company.CompanyKycService;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.dortavik.raas.metadata.service.company.CompanySiteService;
import com.dortavik.raas.metadata.service.company.KycDocumentService;
import com.dortavik.raas.metadata.service.user.UserService;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import lombok.NonNull;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
public class CompanyKycServiceImpl implements CompanyKycService {

  private static final Logger log = LoggerFactory.getLogger(CompanyKycServiceImpl.class);


  @Autowired
  private KycMySQLRepository kycMySQLRepository;

  @Autowired
  private UserService userService;

  @Autowired
  private KycDocumentService kycDocumentService;

  @Autowired
  private CompanyService companyService;

  @Autowired
  private CompanySiteService companySiteService;

  /**
   * A null companyId, or no active record, yields NOT_INITIATED; a null from getByCompanyId
   * empties the Optional. The null check also keeps the int parameter of getByCompanyId from
   * unboxing null.
   */
  @Override
  public KycStatus getKycStatus(Integer companyId) {
    return Optional.ofNullable(companyId)
        .map(this::getByCompanyId)
        .map(Kyc::getKycStatus)
        .orElse(KycStatus.NOT_INITIATED);
  }

  /**
   * Callers in this class treat a null result as no active record.
   */
  @Override
  public Kyc getByCompanyId(int companyId) {
    return kycMySQLRepository.findByCompanyIdAndIsActiveIsTrue(companyId);
  }

  /**
   * GSTIN wins over PAN, so a company with both numbers gets GSTIN and one with neither gets null.
   * A null company throws NullPointerException.
   */
  @Override
  public KycType getCompanyKycType(@NonNull Company company) {
    if (company == null) {
      throw new NullPointerException("company");
    }
    if (company.getGstin() != null) {
      return KycType.GSTIN;
    } else if (company.getPan() != null) {
      return KycType.PAN;
    }
    return null;
  }

  /**
   * Runs in one transaction that rolls back on any exception. With no active record, it builds a
   * new one from the company, its derived type and data, and the user. An existing record in
   * SUCCESS, INPROGRESS or FAILURE throws. A record in any other status is reused with its stored
   * type, data and user unchanged.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public Kyc initiateKyc(Integer userId, @NotNull Company company) {
    log.info("[{}] Initiating KYC for company {}", getClass().getSimpleName(), company.getName());
    User user = userService.getByIdAndIsActiveTrue(userId);
    KycType kycType = getCompanyKycType(company);
    Kyc kyc = kycMySQLRepository.findByCompanyIdAndIsActiveIsTrue(company.getId());
    if (kyc == null) {
      String kycData = getCompanyKycData(company);
      kyc = new Kyc();
      kyc.setCompany(company);
      kyc.setKycType(kycType);
      kyc.setUser(user);
      kyc.setKycData(kycData);
    } else {
      if (kyc.getKycStatus().equals(KycStatus.SUCCESS)) {
        throw new RaasMetadataException("KYC_ALREADY_VERIFIED");
      } else if (kyc.getKycStatus().equals(KycStatus.INPROGRESS)) {
        throw new RaasMetadataException("KYC_PENDING");
      } else if (kyc.getKycStatus().equals(KycStatus.FAILURE)) {
        throw new RaasMetadataException("KYC_FAILED");
      }
    }
    // Saves only when the status changes, so an existing INITIATED record is returned without a
    // write.
    if (!KycStatus.INITIATED.equals(kyc.getKycStatus())) {
      kyc.setKycStatus(KycStatus.INITIATED);
      kycMySQLRepository.save(kyc);
    }
    return kyc;
  }

  /**
   * Returns the number matching the derived type: the GSTIN for GSTIN, the PAN for PAN, and null
   * when the company has neither.
   */
  public String getCompanyKycData(@NonNull Company company) {
    if (company == null) {
      throw new NullPointerException("company");
    }
    KycType kycType = getCompanyKycType(company);
    // a company with neither GSTIN nor PAN has no KYC data
    if (kycType == null) {
      return null;
    }
    switch (kycType) {
      case GSTIN:
        return company.getGstin();
      case PAN:
        return company.getPan();
      default:
        return null;
    }
  }

  /**
   * Overwrites the status with whatever is given, with no check of the current one. A null status
   * throws NullPointerException, and a null record throws KYC_NOT_INITIATED.
   */
  @Override
  public Kyc updateKycStatus(Kyc kyc, @NonNull KycStatus kycStatus) {
    if (kycStatus == null) {
      throw new NullPointerException("kycStatus");
    }
    if (kyc == null) {
      throw new RaasMetadataException("KYC_NOT_INITIATED");
    }
    kyc.setKycStatus(kycStatus);
    return kycMySQLRepository.save(kyc);
  }

  /**
   * Saves only when both arguments are non-null. Otherwise the given record comes back as it was,
   * possibly null.
   */
  @Override
  public Kyc setKycVerificationMethod(Kyc kyc, KycVerificationMethod kycVerificationMethod) {
    if (kyc != null && kycVerificationMethod != null) {
      kyc.setKycVerificationMethod(kycVerificationMethod);
      kyc = kycMySQLRepository.save(kyc);
    }
    return kyc;
  }


  /**
   * Each document goes into exactly one map according to its type's isNonMandatory flag. For
   * example, a request with one mandatory and one non-mandatory document makes two service calls:
   * the non-mandatory one first with flag true, then the mandatory one with flag false. An empty
   * map skips its call.
   */
  @Override
  public KycResponseDto updateKycDetails(Integer userId,
      KycVerificationUsingDocumentsRequestDto requestDto) {
    Map<KycDocumentType, KycDocumentUpsertRequestDto> nonMandatoryDocMap = requestDto.getDocuments()
        .entrySet()
        .stream()
        .filter(entry -> entry.getKey().isNonMandatory())
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    Map<KycDocumentType, KycDocumentUpsertRequestDto> mandatoryDocMap = requestDto.getDocuments()
        .entrySet()
        .stream()
        .filter(entry -> !entry.getKey().isNonMandatory())
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    if (!MapUtils.isEmpty(nonMandatoryDocMap)) {
      kycDocumentService.updateKycDetails(userId,
          KycVerificationUsingDocumentsRequestDto.builder()
              .documents(nonMandatoryDocMap)
              .build(),
          true);
    }
    if (!MapUtils.isEmpty(mandatoryDocMap)) {
      kycDocumentService.updateKycDetails(userId,
          KycVerificationUsingDocumentsRequestDto.builder()
              .documents(mandatoryDocMap)
              .build(),
          false);
    }
    // The returned view always includes non-mandatory documents, whatever was submitted.
    return getKycDetails(userId, true);
  }

  @Override
  public KycResponseDto getKycDetails(Integer userId, boolean includeNonMandatory) {
    Company company = companyService.getCompanyByUserId(userId);
    if (company == null) {
      throw new RaasMetadataException("COMPANY_DOES_NOT_EXIST");
    }
    CompanySite headSite = companySiteService.getHeadSiteByCompanyId(company.getId()).orElse(null);
    // ObjectUtils.isEmpty is true for null, so a company without a head site throws
    // COMPANY_HEADSITE_DOES_NOT_EXIST.
    if (ObjectUtils.isEmpty(headSite)) {
      throw new RaasMetadataException("COMPANY_HEADSITE_DOES_NOT_EXIST");
    }

    // Status comes from the stored record, but type and data are recomputed from the company's
    // current GSTIN and PAN rather than read from the record.
    KycStatus kycStatus = getKycStatus(company.getId());
    KycType kycType = getCompanyKycType(company);
    String kycData = getCompanyKycData(company);
    KycResponseDto kycDetails = new KycResponseDto();
    kycDetails.setKycStatus(kycStatus);
    kycDetails.setKycType(kycType);
    kycDetails.setKycData(kycData);
    kycDetails.setCompanyDetails(CompanyToCompanyDetailsForKycMapper.from(company, headSite));
    // The document map is fetched for the derived type, with includeNonMandatory passed on to the
    // document service.
    Map<KycDocumentType, KycDocumentResponseDto> documentTypeToDocumentDetailMap = kycDocumentService.getKycDocuments(company, kycType, includeNonMandatory);
    kycDetails.setKycDocumentsVerificationDetails(documentTypeToDocumentDetailMap);
    return kycDetails;
  }
}
