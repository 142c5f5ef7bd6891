/*
 * Creates, updates and looks up a company's sites, and checks whether a user may add a team member
 * to a site. The create paths validate the request, then build a CompanySite with an upper-cased
 * label and a new Address and save it through the repository. The update paths load the active
 * site with its address, patch only the fields the request supplies, and save it. Active sites
 * follow three rules: each company has at most one HEAD_SITE, a GSTIN or PAN is used by at most
 * one site, and a label is unique within a company.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.finance.utils.CollectionUtils;
import com.dortavik.raas.metadata.converter.impl.CompanyGenericConverter;
import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.UpdateCompanySiteRequestDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.user.Address;
import com.dortavik.raas.metadata.enums.company.CompanyRegistrationType;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.company.CompanySiteMySQLRepository;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.dortavik.raas.metadata.service.company.CompanySiteService;
import com.dortavik.raas.metadata.service.user.UserMetadataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class CompanySiteServiceImpl implements CompanySiteService {

  @Autowired
  private CompanyService companyService;
  @Autowired
  private CompanySiteMySQLRepository companySiteMySQLRepository;
  @Autowired
  private UserMetadataService userMetadataService;

  /**
   * Maps a company request to a site request and creates the site directly, so the registration
   * and label checks that createCompanySites runs are skipped here.
   */
  @Override
  public CompanySiteDetailDto createCompanyHeadSite(Integer companyId,
      CompanyRequestDto requestDto) {
    CompanySiteRequestDto companySiteRequestDto =
        CompanyGenericConverter.converterFromCompanyToCompanySite(requestDto);
    CompanySite companySite = createCompanySite(companyId, companySiteRequestDto);
    return CompanyGenericConverter.convertFromCompanySiteToCompanySiteResponse(companySite);
  }

  /**
   * The company must exist, its registration type must be matched by the request, and the label
   * must be free before creation runs its own GSTIN/PAN and head-site checks.
   */
  @Override
  public CompanySiteDetailDto createCompanySites(Integer userId, Integer companyId,
      CompanySiteRequestDto companySiteRequestDto) {
      Company company = companyService.validateAndGetCompany(companyId);
      validateCompanySiteRegistration(company, companySiteRequestDto);
      validateLabel(companyId, companySiteRequestDto.getLabel());
      CompanySite companySite = createCompanySite(companyId, companySiteRequestDto);
      return CompanyGenericConverter.convertFromCompanySiteToCompanySiteResponse(companySite);
  }

  /**
   * Sites are always stored with upper-case labels, so the label is upper-cased before lookup. For
   * example, "warehouse" and "WAREHOUSE" collide in the same company. Only active sites count, so
   * the label of a deactivated site can be reused.
   */
  private void validateLabel(Integer companyId, String label) {
    Optional<CompanySite> companySite =
        companySiteMySQLRepository.findByCompanyIdAndLabelAndIsActiveIsTrue(companyId, label.toUpperCase());
    if (companySite.isPresent()) {
      throw new RaasMetadataException("Company site already present with this label");
    }
  }

  /**
   * Runs on every creation path, whether or not the earlier registration and label checks ran.
   */
  private void validateCreateCompanySite(Integer companyId,
      CompanySiteRequestDto companySiteRequestDto) {
    validateGstinOrPan(companySiteRequestDto.getGstin(),
        companySiteRequestDto.getPan());
    validateDuplicateHeadSite(companyId, companySiteRequestDto);
  }

  /**
   * Which identifier is required depends on the company's registration type: REGISTERED needs a
   * GSTIN and UNREGISTERED needs a PAN. EXEMPTED needs a site GSTIN only when the company itself
   * has one. Any other type passes without a check here.
   */
  private void validateCompanySiteRegistration(Company company,
      CompanySiteRequestDto companySiteRequestDto) {
    if (CompanyRegistrationType.REGISTERED.equals(company.getCompanyRegistrationType())
        && Objects.isNull(companySiteRequestDto.getGstin())) {
      throw new RaasMetadataException("GSTIN_MANDATORY_FOR_REGISTERED");
    }
    if (CompanyRegistrationType.UNREGISTERED.equals(company.getCompanyRegistrationType())
        && Objects.isNull(companySiteRequestDto.getPan())) {
      throw new RaasMetadataException("PAN_MANDATORY_FOR_UNREGISTERED");
    }
    if (CompanyRegistrationType.EXEMPTED.equals(company.getCompanyRegistrationType())
        && company.getGstin() != null) {
      if (Objects.isNull(companySiteRequestDto.getGstin())) {
        throw new RaasMetadataException("GSTIN_MANDATORY_FOR_EXEMPTED");
      }
    }
  }

  /**
   * A second site may only be added when it is not of type HEAD_SITE. Non-head sites are accepted
   * whether or not a head site exists.
   */
  private void validateDuplicateHeadSite(Integer companyId,
      CompanySiteRequestDto companySiteRequestDto) {
    Optional<CompanySite> headSiteByCompanyId = getHeadSiteByCompanyId(companyId);
    if (headSiteByCompanyId.isPresent()
        && SiteTypeEnum.HEAD_SITE.equals(companySiteRequestDto.getType())) {
      throw new RaasMetadataException("MULTIPLE_HEAD_SITE_IN_COMPANY");
    }
  }

  /**
   * The GSTIN takes precedence. When it is present, only the GSTIN is checked and the PAN is
   * ignored. The PAN is checked only when the GSTIN is null, and having neither is rejected.
   */
  @Override
  public void validateGstinOrPan(String gstin, String pan) {
    if (gstin != null) {
      boolean gstinOrPanExists = findIfGstinOrPanExists(gstin);
      if (gstinOrPanExists) {
        throw new RaasMetadataException("COMPANY_GSTIN_ALREADY_EXISTS");
      }
    } else {
      if (pan == null) {
        throw new RaasMetadataException("BOTH_GSTIN_AND_PAN_ARE_NULL");
      } else {
        boolean gstinOrPanExists = findIfGstinOrPanExists(pan);
        if (gstinOrPanExists) {
          throw new RaasMetadataException("COMPANY_SITE_PAN_ALREADY_EXIST");
        }
      }
    }
  }


  /**
   * Finds the company's active head site and patches it from the company request. This fails when
   * no head site exists.
   */
  @Override
  public CompanySiteDetailDto updateCompanyHeadSite(Integer companyId,
      CompanyRequestDto requestDto) {
    CompanySiteRequestDto companySiteRequestDto =
        CompanyGenericConverter.converterFromCompanyToCompanySite(requestDto);
    CompanySite headSite = getHeadSiteByCompanyId(companyId)
        .orElseThrow(() -> new RaasMetadataException("Head site does not exist for companyId " + companyId));
    CompanySite companySite = updateCompanySite(headSite.getId(), companySiteRequestDto);
    return CompanyGenericConverter.convertFromCompanySiteToCompanySiteResponse(companySite);
  }

  /**
   * The same value is passed for both the GSTIN and the PAN parameters, so a match in either
   * column counts. For example, a PAN equal to some active site's GSTIN also returns true.
   */
  @Override
  public boolean findIfGstinOrPanExists(String gstinOrPan) {
    Long companySiteCount = companySiteMySQLRepository
        .countByGstinOrPanAndIsActiveTrue(gstinOrPan, gstinOrPan);
    return companySiteCount > 0;
  }

  /**
   * Allows the caller to add a member only when the caller's active site, its type and company,
   * and the target site and its company are all resolved. Any missing piece is rejected.
   */
  @Override
  public void validateUserAuthorityForAddition(Integer userId, AddUserAdminDto addUserAdminDto) {
    CompanySite companySite = companySiteMySQLRepository.findByUserIdAndIsActiveTrue(userId);
    Optional<CompanySite> optionalCompanySite = Optional.ofNullable(companySite);
    Integer companySiteId = optionalCompanySite.map(BaseEntity::getId).orElse(null);
    SiteTypeEnum siteType = optionalCompanySite.map(CompanySite::getType).orElse(null);
    Optional<CompanySite> companySiteOfUserToBeAdded =
        getWithAddressById(addUserAdminDto.getCompanySiteId());
    Integer companyIdOfUserToBeAdded =
        companySiteOfUserToBeAdded.map(cs -> cs.getCompany().getId()).orElse(null);
    Integer companyId = optionalCompanySite.map(cs -> cs.getCompany().getId()).orElse(null);
    boolean isCompanyAndSiteOfUserAndUserToBeAddedNotNull =
        companySite == null || !companySiteOfUserToBeAdded.isPresent() || siteType == null
            || companyIdOfUserToBeAdded == null || companyId == null;
    if (isCompanyAndSiteOfUserAndUserToBeAddedNotNull) {
      throw new RaasMetadataException("USER NOT AUTHORIZED TO ADD TEAM MEMBER");
    }
    // A HEAD_SITE admin may add to any site of the same company, and any other admin only to their
    // own site. For example, a caller at non-head site 12 of company 7 may add to site 12 but not
    // site 13. Every caller is rejected when the target belongs to another company.
    boolean isCompanyAndSiteOfUserAndUserToBeAddedSameExceptHeadSiteAdmin =
        (!SiteTypeEnum.HEAD_SITE.equals(siteType) &&
            !companySiteId.equals(addUserAdminDto.getCompanySiteId())) || !companyId
            .equals(companyIdOfUserToBeAdded);
    if (isCompanyAndSiteOfUserAndUserToBeAddedSameExceptHeadSiteAdmin) {
      log.error("Non authorized user {} trying to add new team member {}", userId, addUserAdminDto);
      throw new RaasMetadataException("USER NOT AUTHORIZED TO ADD TEAM MEMBER");
    }
  }

  /**
   * Returns an empty DTO rather than throwing when the site is missing, inactive or belongs to
   * another company. The company itself must exist, or validateAndGetCompany fails first.
   */
  @Override
  public CompanySiteDetailDto getCompanySite(Integer companyId, Integer siteId) {
    companyService.validateAndGetCompany(companyId);
    Optional<CompanySite> companySite = getWithAddressById(siteId)
        .filter(cs -> belongsToCompany(cs, companyId));
    return companySite.map(CompanyGenericConverter::convertFromCompanySiteToCompanySiteResponse)
            .orElseGet(CompanySiteDetailDto::new);
  }

  /**
   * Returns an empty list when the company has no active sites.
   */
  @Override
  public List<CompanySiteDetailDto> getCompanySites(Integer companyId) {
    List<CompanySiteDetailDto> responseDetailDtos = new ArrayList<>();
    companyService.validateAndGetCompany(companyId);
    List<CompanySite> companySites = getCompanySiteByCompanyId(companyId);
    if (!CollectionUtils.isEmpty(companySites)) {
      responseDetailDtos =
          companySites.stream().map(CompanyGenericConverter::convertFromCompanySiteToCompanySiteResponse)
              .collect(Collectors.toList());
    }
    return responseDetailDtos;
  }

  /**
   * A site with no company never matches.
   */
  private boolean belongsToCompany(CompanySite companySite, Integer companyId) {
    return companySite.getCompany() != null
        && Objects.equals(companySite.getCompany().getId(), companyId);
  }

  private List<CompanySite> getCompanySiteByCompanyId(Integer companyId) {
    return companySiteMySQLRepository.findByCompanyIdWithAddressAndIsActiveTrue(companyId);
  }

  @Override
  public Optional<CompanySite> getHeadSiteByCompanyId(Integer companyId) {
    return companySiteMySQLRepository
        .findByCompanyIdAndTypeAndIsActiveTrue(companyId, SiteTypeEnum.HEAD_SITE);
  }

  /**
   * A head-site user sees every active site of their company, any other user sees only their own
   * site, and a user with no active site gets an empty list.
   */
  @Override
  public List<CompanySite> getByUserIdAndHierarchy(Integer userId) {
    CompanySite companySite = companySiteMySQLRepository.findByUserIdAndIsActiveTrue(userId);
    if (companySite==null) {
      return new ArrayList<>();
    }
    if (!SiteTypeEnum.HEAD_SITE.equals(companySite.getType())) {
      return Collections.singletonList(companySite);
    }
    return companySiteMySQLRepository
        .findByCompanyIdWithAddressAndIsActiveTrue(companySite.getCompany().getId());
  }

  @Override
  public CompanySite getByUserId(Integer userId) {

    return companySiteMySQLRepository
        .findByUserIdAndIsActiveTrue(userId);
  }

  /**
   * Only active sites are found, so an inactive site id fails the same way as an unknown one.
   */
  @Override
  public CompanySite validateAndGetCompanySiteWithAddress(Integer siteId) {
    Optional<CompanySite> companySite = getWithAddressById(siteId);
    if (!companySite.isPresent()) {
      throw new RaasMetadataException("Company Site does not exist with siteId " + siteId);
    }
    return companySite.get();
  }

  /**
   * The site must be active and belong to the given company. The same message is used when it
   * belongs to another company, so callers cannot tell the two cases apart.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public CompanySiteDetailDto updateCompanySite(Integer userId,
      Integer companyId, Integer siteId,
      UpdateCompanySiteRequestDto updateCompanySiteRequestDto) {

    companyService.validateAndGetCompany(companyId);
    CompanySite existingSite = validateAndGetCompanySiteWithAddress(siteId);
    if (!belongsToCompany(existingSite, companyId)) {
      throw new RaasMetadataException("Company Site does not exist with siteId " + siteId);
    }
    // Re-marking the current head site is allowed. Only a different existing head site blocks the
    // change. The type is set on the update request before conversion so that it becomes part of
    // the converted CompanySiteRequestDto.
    if (updateCompanySiteRequestDto.isMarkAsHeadsite()) {
      Optional<CompanySite> headSite = getHeadSiteByCompanyId(companyId);
      if (headSite.isPresent() && !Objects.equals(headSite.get().getId(), siteId)) {
        throw new RaasMetadataException("MULTIPLE_HEAD_SITE_IN_COMPANY");
      }
      updateCompanySiteRequestDto.setType(SiteTypeEnum.HEAD_SITE);
    }
    CompanySiteRequestDto companySiteRequestDto = CompanyGenericConverter
        .converterFromUpdateSiteToCompanySite(updateCompanySiteRequestDto);
    CompanySite companySite = updateCompanySite(siteId, companySiteRequestDto);
    return CompanyGenericConverter.convertFromCompanySiteToCompanySiteResponse(companySite);
  }

  /**
   * Applies the request as a patch: null fields keep their stored values.
   */
  private CompanySite updateCompanySite(Integer siteId,
      CompanySiteRequestDto companySiteRequestDto) {
    CompanySite companySite = validateAndGetCompanySiteWithAddress(siteId);


    // A GSTIN is only filled in when the site has none, so a stored GSTIN is never replaced, and
    // the PAN is never changed here.
    if (companySite.getGstin() == null && companySiteRequestDto.getGstin() != null) {
      if (findIfGstinOrPanExists(companySiteRequestDto.getGstin())) {
        throw new RaasMetadataException("COMPANY_GSTIN_ALREADY_EXISTS");
      }
      companySite.setGstin(companySiteRequestDto.getGstin());

    }
    // The uniqueness check runs only when the label really changes. Saving a site with its own
    // label in another case, such as "depot" over "DEPOT", therefore does not match the site
    // itself.
    if (companySiteRequestDto.getLabel() != null) {
      String label = companySiteRequestDto.getLabel().toUpperCase();
      if (!label.equalsIgnoreCase(companySite.getLabel())) {
        validateLabel(companySite.getCompany().getId(), label);
      }
      companySite.setLabel(label);
    }
    if (companySiteRequestDto.getType() != null) {
      companySite.setType(companySiteRequestDto.getType());
    }

    // A site without an address gets a new one, and setAddress links it before the save.
    Address companySiteAddress = companySite.getAddress();
    if(companySiteAddress == null) {
      companySiteAddress = new Address();
    }

    if (companySiteRequestDto.getAddress().getState() != null) {
      companySiteAddress.setState(companySiteRequestDto.getAddress().getState());
    }

    if (companySiteRequestDto.getAddress().getStateCode() != null) {
      companySiteAddress.setStateCode(companySiteRequestDto.getAddress().getStateCode());
    }
    if (companySiteRequestDto.getAddress().getDistrict() != null) {
      companySiteAddress.setDistrict(companySiteRequestDto.getAddress().getDistrict());
    }
    if (companySiteRequestDto.getAddress().getCity() != null) {
      companySiteAddress.setCity(companySiteRequestDto.getAddress().getCity());
    }
    if (companySiteRequestDto.getAddress().getLatitude() != null) {
      companySiteAddress.setLatitude(companySiteRequestDto.getAddress().getLatitude());
    }
    if (companySiteRequestDto.getAddress().getLongitude() != null) {
      companySiteAddress.setLongitude(companySiteRequestDto.getAddress().getLongitude());
    }
    if (companySiteRequestDto.getAddress().getPincode() != null) {
      companySiteAddress.setPincode(companySiteRequestDto.getAddress().getPincode());
    }
    if (companySiteRequestDto.getAddress().getAddressLine1() != null) {
      companySiteAddress.setAddressLine1(companySiteRequestDto.getAddress().getAddressLine1());
    }
    if (companySiteRequestDto.getAddress().getAddressLine2() != null) {
      companySiteAddress.setAddressLine2(companySiteRequestDto.getAddress().getAddressLine2());
    }

    companySite.setAddress(companySiteAddress);
    return companySiteMySQLRepository.save(companySite);
  }

  @Override
  public Optional<CompanySite> getWithAddressById(Integer companySiteId) {
    return companySiteMySQLRepository.findByIdWithAddressAndIsActiveTrue(companySiteId);
  }

  /**
   * Creation validates GSTIN/PAN uniqueness and the single head site before any fields are copied.
   * The site is filled and saved only when an active company is found for the id.
   */
  @Override
  public CompanySite createCompanySite(Integer companyId, CompanySiteRequestDto companySiteRequestDto) {
    Company company = companyService.getByIdAndIsActive(companyId);
    validateCreateCompanySite(companyId,companySiteRequestDto);
    CompanySite companySite = new CompanySite();
    if (company != null) {

      companySite.setName(companySiteRequestDto.getName());
      companySite.setLabel(companySiteRequestDto.getLabel().toUpperCase());
      companySite.setGstin(companySiteRequestDto.getGstin());
      companySite.setPan(companySiteRequestDto.getPan());
      companySite.setCompany(company);
      companySite.setType(companySiteRequestDto.getType());

      Address address  = Address.builder()
          .city(companySiteRequestDto.getAddress().getCity())
          .district(companySiteRequestDto.getAddress().getDistrict())
          .state(companySiteRequestDto.getAddress().getState())
          .stateCode(companySiteRequestDto.getAddress().getStateCode())
          .pincode(companySiteRequestDto.getAddress().getPincode())
          .addressLine1(companySiteRequestDto.getAddress().getAddressLine1())
          .addressLine2(companySiteRequestDto.getAddress().getAddressLine2())
          .latitude(companySiteRequestDto.getAddress().getLatitude())
          .longitude(companySiteRequestDto.getAddress().getLongitude())
          .build();

      companySite.setAddress(address);
      companySiteMySQLRepository.save(companySite);
    }
    return companySite;
  }

}
