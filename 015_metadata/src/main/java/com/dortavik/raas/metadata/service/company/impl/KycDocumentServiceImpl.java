package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.raas.metadata.converter.impl.KycPageToKycPageDtoMapper;
import com.dortavik.raas.metadata.dtos.kyc.KycDocumentUpsertRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.KycPageUpsertRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.KycVerificationUsingDocumentsRequestDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycDocumentResponseDto;
import com.dortavik.raas.metadata.dtos.kyc.response.KycPageResponseDto;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.Kyc;
import com.dortavik.raas.metadata.entity.mysql.company.KycDocuments;
import com.dortavik.raas.metadata.enums.company.CompanyProperty;
import com.dortavik.raas.metadata.enums.kyc.DocumentPageSide;
import com.dortavik.raas.metadata.enums.kyc.KycDocumentType;
import com.dortavik.raas.metadata.enums.kyc.KycPageVerificationStatus;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.enums.kyc.KycVerificationMethod;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.company.KycDocumentsMySQLRepository;
import com.dortavik.raas.metadata.service.company.CompanyKycService;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.dortavik.raas.metadata.service.company.KycDocumentService;
import com.dortavik.raas.metadata.service.user.UserService;
import com.dortavik.raas.metadata.utils.ListUtility;
import com.dortavik.raas.metadata.utils.MapUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class KycDocumentServiceImpl implements KycDocumentService {

  private static final Logger log = LoggerFactory.getLogger(KycDocumentServiceImpl.class);

  @Autowired
  private CompanyService companyService;

  @Autowired
  private UserService userService;

  @Autowired
  private CompanyKycService companyKycService;

  @Autowired
  private KycDocumentsMySQLRepository kycDocumentsMySQLRepository;

  private static final List<CompanyProperty> PROPERTIES_TO_BE_VERIFIED_IN_GSTIN_FLOW = Collections.singletonList(CompanyProperty.GSTIN);

  private static final List<CompanyProperty> PROPERTIES_TO_BE_VERIFIED_IN_PAN_FLOW = Arrays.asList(CompanyProperty.PAN, CompanyProperty.ADDRESS);

  private static final List<KycDocumentType> DOCUMENTS_ALLOWED_TO_VERIFY_ADDRESS = Arrays.asList(KycDocumentType.PASSPORT, KycDocumentType.AADHAAR_CARD,
      KycDocumentType.DRIVING_LICENCE, KycDocumentType.VOTER_ID, KycDocumentType.ELECTRICITY_BILL,
      KycDocumentType.WATER_BILL, KycDocumentType.TELEPHONE_BILL);

  private static final List<KycDocumentType> DOCUMENTS_ALLOWED_TO_VERIFY_GSTIN = Arrays.asList(KycDocumentType.GST_CERTIFICATE);

  private static final List<KycDocumentType> DOCUMENTS_ALLOWED_TO_VERIFY_PAN = Arrays.asList(KycDocumentType.PAN);

  @Override
  public void updateKycDetails(Integer userId, KycVerificationUsingDocumentsRequestDto requestDto,
      boolean isNonMandatory) {
    // Using userId, get the company
    Company company = companyService.getCompanyByUserId(userId);
    if (company == null) {
      throw new RaasMetadataException("COMPANY_DOES_NOT_EXIST");
    }

    KycType kycType = companyKycService.getCompanyKycType(company);  // Type of kyc to be done

    Kyc kyc = companyKycService.getByCompanyId(company.getId());
    // Do not allow update/upsert of kyc details if kyc has not been initiated yet
    if (kyc == null || kyc.getKycStatus().equals(KycStatus.NOT_INITIATED)) {
      throw new RaasMetadataException("KYC_NOT_INITIATED");
    }

    if (!isNonMandatory && kyc.getKycStatus().equals(KycStatus.SUCCESS)) {
      throw new RaasMetadataException("KYC_ALREADY_VERIFIED");
    }

    if (isNonMandatory) {
      upsertKycPages(company, null, requestDto, userId);
    } else {
      upsertKycPages(company, kycType, requestDto, userId);
      companyKycService.setKycVerificationMethod(kyc, KycVerificationMethod.DOCUMENTS);   // kyc is being done via documents, record the verification method
    }
    updateKycStatusOfCompany(company, kyc);
  }

  private void upsertKycPages(Company company, KycType kycType, KycVerificationUsingDocumentsRequestDto requestDto,
      Integer userId) {
    Map<KycDocumentType, KycDocumentUpsertRequestDto> documentsToBeUpserted;
    if (kycType != null)
      documentsToBeUpserted = MapUtility.filterByKeysIn(requestDto.getDocuments(), getDocumentsAllowedForCompanyKyc(kycType)); //Documents that need to be upserted
    else
      documentsToBeUpserted = requestDto.getDocuments();

    if (CollectionUtils.isEmpty(documentsToBeUpserted)) {
      return;
    }

    // Invalidate existing Address Proofs if documents allowed for Address Proof being currently sent in request
    markExistingAddressProofsInactive(company, kycType, documentsToBeUpserted);

    List<KycDocuments> pagesToBeUpdatedInDb = new ArrayList<>();

    // Iterate through all the document that are to be upserted
    for (Map.Entry<KycDocumentType, KycDocumentUpsertRequestDto> documentToBeUpserted : documentsToBeUpserted.entrySet()) {
      List<KycPageUpsertRequestDto> kycPagesToUpsert = documentToBeUpserted.getValue().getPages();

      if (CollectionUtils.isEmpty(kycPagesToUpsert)) {
        continue;
      }

      // Iterate through all the pages of each document
      for (KycPageUpsertRequestDto kycPageToUpsert : kycPagesToUpsert) {

        KycDocuments pageInDb = getByCompanyIdAndAndKycTypeAndDocumentTypeAndPageSide(company.getId(), kycType, documentToBeUpserted.getKey(),
            kycPageToUpsert.getPageSide());

        /* If the page from the request is not already in db, then
        1. Save a new entry in kyc pages if the pageUrl is non empty
         */
        if (pageInDb == null) {
          if (!StringUtils.isEmpty(kycPageToUpsert.getUrl()))
            saveKycDocuments(company, kycType, documentToBeUpserted.getKey(), kycPageToUpsert.getUrl(), kycPageToUpsert.getPageSide(), userId);
          continue;
        }

        /* If the page from request is already in db, then
        1. Check its verification status, and if verification status is not 'SUCCESS'
        2. Check for the url in the request, and if url is not empty update the page and reset it to 'PENDING'
         */
        if (!KycPageVerificationStatus.SUCCESS.equals(pageInDb.getVerificationStatus())) {
          if (!org.apache.commons.lang3.StringUtils.isEmpty(kycPageToUpsert.getUrl())) {
            pageInDb.setPageUrl(kycPageToUpsert.getUrl());
            pageInDb.setVerificationStatus(KycPageVerificationStatus.PENDING);
            pageInDb.setVerificationMessage(null);
            pagesToBeUpdatedInDb.add(pageInDb);
          }
        }
      }
    }
    kycDocumentsMySQLRepository.saveAll(pagesToBeUpdatedInDb);
  }

  private void saveKycDocuments(Company company, KycType kycType, KycDocumentType kycDocType, String docUrl, DocumentPageSide documentPageSide,
      Integer userId) {
    KycDocuments kycDocuments = new KycDocuments();
    kycDocuments.setUser(userService.getByIdAndIsActiveTrue(userId));
    kycDocuments.setCompany(company);
    kycDocuments.setDocumentType(kycDocType);
    kycDocuments.setPageUrl(docUrl);
    kycDocuments.setVerificationStatus(KycPageVerificationStatus.PENDING);
    kycDocuments.setPageSide(documentPageSide);
    kycDocuments.setKycType(kycType);
    kycDocumentsMySQLRepository.save(kycDocuments);
  }

  @Override
  public KycDocuments getByCompanyIdAndAndKycTypeAndDocumentTypeAndPageSide(int companyId, KycType kycType, KycDocumentType kycDocumentType, DocumentPageSide pageSide) {
    return kycDocumentsMySQLRepository.findByCompanyIdAndKycTypeAndDocumentTypeAndPageSideAndIsActiveTrue(companyId, kycType, kycDocumentType, pageSide);
  }

  @Override
  public Map<KycDocumentType, KycDocumentResponseDto> getKycDocuments(Company company, KycType kycType) {
    return getKycDocuments(company, kycType, false);
  }

  private List<KycDocuments> getByCompanyIdAndKycTypeIncludingNull(int companyId, KycType kycType) {
    return kycDocumentsMySQLRepository.findByCompanyIdAndKycTypeIncludingNull(companyId, kycType);
  }

  public void updateKycStatusOfCompany(@NonNull Company company, @NonNull Kyc kyc) {
    /*
    Update the kyc status of company only if the verification method used to do kyc is 'DOCUMENTS'.
    1. Get kyc type of company - GSTIN/PAN
    2. Get kyc documents of company from db
    3. Get company properties to be verified according to kyc type
    4. Get new Status according to verification status of all the company properties
    5. Update kyc status if the previous status and new status is different
    */
    if (KycVerificationMethod.DOCUMENTS.equals(kyc.getKycVerificationMethod())) {
      KycType kycType = companyKycService.getCompanyKycType(company);
      Map<KycDocumentType, KycDocumentResponseDto> documentsInDb = getKycDocuments(company, kycType);
      List<CompanyProperty> companyProperties = getCompanyPropertiesToBeVerified(kycType);
      KycStatus newKycStatus = getCompanyKycStatusAccordingToVerificationStatusOfCompanyProperties(companyProperties, documentsInDb);
      if (!kyc.getKycStatus().equals(newKycStatus)) {
        companyKycService.updateKycStatus(kyc, newKycStatus);
      }
    }
  }

  private KycStatus getCompanyKycStatusAccordingToVerificationStatusOfCompanyProperties(@NonNull List<CompanyProperty> companyProperties,
      @NonNull Map<KycDocumentType, KycDocumentResponseDto> documentsInDb) {
    // Set Company status to 'NOT_INITIATED' if companyProperties list is empty
    if (CollectionUtils.isEmpty(companyProperties))
      return KycStatus.NOT_INITIATED;

    /* 1. Get Set of Verification Status according to verification statuses of doc allowed for each company property
       2. If the set contains verification status as 'FAILURE', set company status to 'FAILURE'
       3. If the set contains verification status as 'UNINITIALIZED', set company status to 'INITIATED'
       4. If the set size is 1 and it contains verification status as 'SUCCESS', set company status to 'SUCCESS'
       5. Else set company status to 'INPROGRESS'
     */
    Set<KycPageVerificationStatus> companyPropertiesVerificationStatuses = companyProperties.stream()
        .map(o -> getVerificationStatusOfCompanyProperty(o, documentsInDb))
        .distinct().collect(Collectors.toSet());
    if (companyPropertiesVerificationStatuses.contains(KycPageVerificationStatus.FAILURE))
      return KycStatus.FAILURE;
    else if (companyPropertiesVerificationStatuses.contains(KycPageVerificationStatus.UNINITIALIZED))
      return KycStatus.INITIATED;
    else if (companyPropertiesVerificationStatuses.size() == 1 && companyPropertiesVerificationStatuses.contains(KycPageVerificationStatus.SUCCESS))
      return KycStatus.SUCCESS;
    else
      return KycStatus.INPROGRESS;
  }

  private KycPageVerificationStatus getVerificationStatusOfCompanyProperty(@NonNull CompanyProperty companyProperty,
      @NonNull Map<KycDocumentType, KycDocumentResponseDto> documentsInDb) {
    /* 1. Get list of document types allowed to use for verification of particular company property
       2. Filter those documents from documentsInDb which are allowed to be used for verification
       3. Set verification status of company property as 'UNINITIALIZED' if no such documents are in db
       4. Get Set of verification status according to verification statuses of all selected doc in step 2
       5. Set property status to 'SUCCESS' if the set contains 'SUCCESS' verification status
       6. Set property status to 'FAILURE' if the size of set is 1 and it contains 'FAILURE'
       7. In any other scenario set property status to 'PENDING'
    */
    List<KycDocumentType> allowedDocuments = getDocumentsAllowedToVerifyCompanyProperty(companyProperty);
    Map<KycDocumentType, KycDocumentResponseDto> documentsInDbAllowedForVerificationOfCompanyProperty = MapUtility.filterByKeysIn(documentsInDb,
        allowedDocuments);
    if (CollectionUtils.isEmpty(documentsInDbAllowedForVerificationOfCompanyProperty))
      return KycPageVerificationStatus.UNINITIALIZED;
    else {
      Set<KycPageVerificationStatus> verificationStatuses = documentsInDbAllowedForVerificationOfCompanyProperty.values().stream()
          .map(KycDocumentResponseDto::getVerificationStatus).distinct().collect(Collectors.toSet());
      if (verificationStatuses.contains(KycPageVerificationStatus.SUCCESS))
        return KycPageVerificationStatus.SUCCESS;
      else if (verificationStatuses.size() == 1 && verificationStatuses.contains(KycPageVerificationStatus.FAILURE))
        return KycPageVerificationStatus.FAILURE;
      else
        return KycPageVerificationStatus.PENDING;
    }
  }

  @Override
  public Map<KycDocumentType, KycDocumentResponseDto> getKycDocuments(Company company, KycType kycType, boolean includeNonMandatory) {
    List<KycDocuments> kycPages;
    if (includeNonMandatory)
      kycPages = getByCompanyIdAndKycTypeIncludingNull(company.getId(), kycType);
    else
      kycPages = kycDocumentsMySQLRepository.findByCompanyIdAndKycTypeAndIsActiveTrue(company.getId(), kycType);

    List<KycPageResponseDto> kycPageResponseDtos = ListUtility.map(kycPages, KycPageToKycPageDtoMapper::from);    //convert to KycPageResponseDto
    Map<KycDocumentType, List<KycPageResponseDto>> kycPagesGroupedByDocumentType = MapUtility
        .collectListAsMap(kycPageResponseDtos, KycPageResponseDto::getDocumentType);  //group by document type to make map of type {documentType -> pageList}
    return MapUtility.mapValues(kycPagesGroupedByDocumentType, (pageList) -> KycDocumentResponseDto.builder()
        .pages(pageList).build());    // convert to map of type {documentType -> documentResponseDto}
  }

  private void markExistingAddressProofsInactive(Company company, KycType kycType, Map<KycDocumentType, KycDocumentUpsertRequestDto> documentsToBeUpserted) {
    List<KycDocumentType> documentsAllowedForAddressProof = getDocumentsAllowedToVerifyCompanyProperty(CompanyProperty.ADDRESS);
    //Documents allowed for ADDRESS verification present in request
    Map<KycDocumentType, KycDocumentUpsertRequestDto> addressProofsToBeUpserted = MapUtility
        .filterByKeysIn(documentsToBeUpserted, documentsAllowedForAddressProof);

    if (CollectionUtils.isEmpty(addressProofsToBeUpserted)) {
      return;
    }
    Map<KycDocumentType, List<KycDocuments>> existingAddressProofPages = getByCompanyIdAndKycTypeAndDocumentTypeInGroupByDocumentType(company.getId(), kycType, documentsAllowedForAddressProof);
    Map<KycDocumentType, List<KycDocuments>> existingAddressProofPagesToInvalidateGroupedByDocumentType = MapUtility.filterByKeysNotIn(existingAddressProofPages, addressProofsToBeUpserted.keySet());

    List<KycDocuments> existingAddressProofPagesToInvalidateList = existingAddressProofPagesToInvalidateGroupedByDocumentType.values().stream()
        .flatMap(Collection::stream)
        .map(o -> {
          o.setActive(false);
          return o;
        })
        .collect(Collectors.toList());
    kycDocumentsMySQLRepository.saveAll(existingAddressProofPagesToInvalidateList);
  }

  @Override
  public Map<KycDocumentType, List<KycDocuments>> getByCompanyIdAndKycTypeAndDocumentTypeInGroupByDocumentType(int companyId, KycType kycType,
      List<KycDocumentType> documentTypes) {
    List<KycDocuments> kycPages = kycDocumentsMySQLRepository.findByCompanyIdAndKycTypeAndDocumentTypeInAndIsActiveTrue(companyId, kycType, documentTypes);
    return MapUtility.collectListAsMap(kycPages, KycDocuments::getDocumentType);
  }

  /**
   * @return List of Kyc Documents allowed to be used to verify properties of company depending on kyc type
   */
  private List<KycDocumentType> getDocumentsAllowedForCompanyKyc(KycType kycType) {
    return getCompanyPropertiesToBeVerified(kycType).stream()
        .map(this::getDocumentsAllowedToVerifyCompanyProperty)
        .flatMap(Collection::stream)
        .collect(Collectors.toList());
  }

  private List<KycDocumentType> getDocumentsAllowedToVerifyCompanyProperty(@NonNull CompanyProperty companyProperty) {
    switch (companyProperty) {
      case GSTIN:
        return DOCUMENTS_ALLOWED_TO_VERIFY_GSTIN;
      case PAN:
        return DOCUMENTS_ALLOWED_TO_VERIFY_PAN;
      case ADDRESS:
        return DOCUMENTS_ALLOWED_TO_VERIFY_ADDRESS;
      default:
        return Collections.emptyList();
    }
  }

  private List<CompanyProperty> getCompanyPropertiesToBeVerified(@NonNull KycType kycType) {
    switch (kycType) {
      case GSTIN:
        return PROPERTIES_TO_BE_VERIFIED_IN_GSTIN_FLOW;
      case PAN:
        return PROPERTIES_TO_BE_VERIFIED_IN_PAN_FLOW;
      default:
        return Collections.emptyList();
    }
  }
}
