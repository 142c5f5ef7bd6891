/*
 * Spring service that creates or updates companies keyed by a PAN, adds users to a company, lists
 * a company's users grouped by site, and loads active companies. Company creation first looks up
 * an active company by the PAN derived from the request's GSTIN or PAN. If none exists, it
 * validates the identifiers, saves a new company with a default exposure and a head site, and
 * links the calling user. If one exists, it updates the head site. Both paths then update the
 * user, start KYC and build the response from the head site. The site listing builds a
 * site-id-to-site map, then groups user metadata by site over that map.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.finance.utils.CollectionUtils;
import com.dortavik.finance.utils.StringUtils;
import com.dortavik.raas.metadata.converter.impl.CompanyGenericConverter;
import com.dortavik.raas.metadata.dto.UserWithMetaData;
import com.dortavik.raas.metadata.dtos.UpdateUserRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanyRequestDto;
import com.dortavik.raas.metadata.dtos.company.UsersWithSiteDetailDto;
import com.dortavik.raas.metadata.dtos.company.UsersWithSiteDetailListResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanyCreateOrUpdateResponseDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserDetailsDto;
import com.dortavik.raas.metadata.dtos.user.BasicUserDetailsListDto;
import com.dortavik.raas.metadata.dtos.user.CompanyUserDto;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.company.Kyc;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserMetadata;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.company.CompanyRegistrationType;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.company.CompanyMySQLRepository;
import com.dortavik.raas.metadata.service.company.CompanyExposureService;
import com.dortavik.raas.metadata.service.company.CompanyKycService;
import com.dortavik.raas.metadata.service.company.CompanyService;
import com.dortavik.raas.metadata.service.company.CompanySiteService;
import com.dortavik.raas.metadata.service.user.UserMetadataService;
import com.dortavik.raas.metadata.service.user.UserRoleService;
import com.dortavik.raas.metadata.service.user.UserService;
import com.dortavik.raas.metadata.utility.GstinPanUtility;
import com.dortavik.raas.metadata.utils.Constants;
import com.dortavik.raas.metadata.utils.GstinUtility;
import com.telrenor.athena.base.exception.ValidationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CompanyServiceImpl implements CompanyService {

  private static final Logger log = LoggerFactory.getLogger(CompanyServiceImpl.class);

  /**
   * The only repository this class uses directly; all other data is read and written through the
   * injected services.
   */
  @Autowired
  private CompanyMySQLRepository companyMySQLRepository;
  @Autowired private CompanySiteService companySiteService;
  @Autowired private UserMetadataService userMetadataService;
  @Autowired private UserRoleService userRoleService;
  @Autowired private UserService userService;
  @Autowired private CompanyKycService companyKycService;
  @Autowired private CompanyExposureService companyExposureService;

  /**
   * Rolls back on checked exceptions too, so a failure in KYC or the response builder also undoes
   * the new company, exposure and head site. A null request returns an empty response without
   * touching any data.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public CompanyCreateOrUpdateResponseDto createCompany(
      final Integer userId, final CompanyRequestDto requestDto) {
    if (Objects.nonNull(requestDto)) {
      // The lookup is by derived PAN, so a request whose GSTIN embeds the PAN of an active company
      // updates that company instead of creating a duplicate.
      final Optional<Company> companyByGstinOrPan =
          getByPanFromGstinOrPan(requestDto.getGstin(), requestDto.getPan());
      Company company;
      if (!companyByGstinOrPan.isPresent()) {
        log.info(
            "[{}] Creating new company with name {}",
            getClass().getSimpleName(),
            requestDto.getCompanyName());
        // Identifier validation runs only on the creation path; the update path uses the
        // identifiers only for the lookup above.
        companySiteService.validateGstinOrPan(requestDto.getGstin(), requestDto.getPan());
        // The overload saves the company and uppercases the identifiers in the request, so the
        // head site created next sees the uppercased values.
        company = createCompany(requestDto);
        companyExposureService.createOrUpdateCompanyExposure(
            Constants.DEFAULT_EXPOSURE_LIMIT, company);
        final Integer companyHeadSiteId =
            companySiteService.createCompanyHeadSite(company.getId(), requestDto).getId();
        // A null userId skips the role change and metadata link, but is still passed to updateUser
        // and initiateKyc below.
        if (Objects.nonNull(userId)) {
          userRoleService.changeUserRole(userId, UserRoleTypeEnum.MASTER);
          userMetadataService.createOrUpdate(userId, company.getId(), companyHeadSiteId);
        }
      } else {
        log.info(
            "[{}] Company with name {} already present updating it.",
            getClass().getSimpleName(),
            requestDto.getCompanyName());
        company = companyByGstinOrPan.get();
        // The update path leaves the user's role and metadata unchanged and only refreshes the
        // head site from the request.
        companySiteService.updateCompanyHeadSite(company.getId(), requestDto);
      }
      // Runs on both paths; the username comes from the contact name, not the company name.
      final User user =
          userService.updateUser(
              userId,
              UpdateUserRequestDto.builder()
                  .username(requestDto.getName())
                  .email(requestDto.getEmailId())
                  .build());

      // A null result is allowed: the response builder then sets the KYC status and type to null.
      Kyc kyc = companyKycService.initiateKyc(userId, company);
      return getCompanyCreateOrUpdateResponseDto(user.getName(), company, kyc);
    }
    return new CompanyCreateOrUpdateResponseDto();
  }

  /**
   * The checks run in order and each can throw before any user is written: the caller must hold
   * the master role, must be allowed to add to the target site, and the added user must not
   * already belong to another company.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public BasicUserDetailsListDto validateAndAddUser(
      final AddUserAdminDto addUserAdminDto, final Integer companyId, final Integer userId)
      throws ValidationException {
    userService.validateMasterRoleForUserId(userId);
    companySiteService.validateUserAuthorityForAddition(userId, addUserAdminDto);
    UserWithMetaData userWithMetaData = userService.validateIfUserExist(addUserAdminDto);
    validateIfUserBelongToOtherCompany(userWithMetaData);
    CompanyUserDto companyUserDto = new CompanyUserDto();
    companyUserDto.setName(addUserAdminDto.getName());
    companyUserDto.setPhoneNumber(addUserAdminDto.getPhoneNumber());
    companyUserDto.setEmailId(addUserAdminDto.getEmail());
    // Creates the user, or reuses and updates an existing one, under the given company, role and
    // site.
    final User user =
        userService.getOrCreateOrUpdateUser(
            companyId,
            companyUserDto,
            addUserAdminDto.getUserRoleType(),
            addUserAdminDto.getCompanySiteId());
    BaseUserDetailsDto baseUserDetailsDto = getTeamMemberDto(addUserAdminDto, user);
    return new BasicUserDetailsListDto(Collections.singletonList(baseUserDetailsDto));
  }

  /**
   * The role list holds the single role code from the request, not a role read back from the saved
   * user.
   */
  private BaseUserDetailsDto getTeamMemberDto(AddUserAdminDto addUserAdminDto, User user) {
    return BaseUserDetailsDto.builder()
        .id(user.getId())
        .email(user.getEmail())
        .name(user.getName())
        .phoneNumber(user.getPhoneNumber())
        .role(Collections.singletonList(addUserAdminDto.getUserRoleType().getCode()))
        .build();
  }

  /**
   * Throws only when the user has metadata with a company id, and that company is active and has a
   * GSTIN or a PAN. A null input, missing metadata, an inactive or missing company, or a company
   * with neither identifier all pass.
   */
  private void validateIfUserBelongToOtherCompany(UserWithMetaData userMetadataForNewUser) {
    final boolean isUserToBeAddedMetaDataOrCompanyIdNotNull =
        Optional.ofNullable(userMetadataForNewUser)
            .map(UserWithMetaData::getUserMetadata)
            .map(UserMetadata::getCompanyId)
            .isPresent();
    if (isUserToBeAddedMetaDataOrCompanyIdNotNull) {
      final Optional<Company> existingCompanyOfUserToBeAdded =
          companyMySQLRepository.findByIdAndIsActiveTrue(
              userMetadataForNewUser.getUserMetadata().getCompanyId());

      // A company not found as active yields an empty Optional, so both checks see null and the
      // flag is false.
      boolean isGstinOrPanExistForCompany =
          Objects.nonNull(existingCompanyOfUserToBeAdded.map(Company::getGstin).orElse(null))
              || Objects.nonNull(existingCompanyOfUserToBeAdded.map(Company::getPan).orElse(null));
      if (isGstinOrPanExistForCompany) {
        throw new RaasMetadataException("USER ALREADY BELONG TO OTHER COMPANY");
      }
    }
  }

  /**
   * With a siteId, the result covers that site, plus the caller's head site when addHeadsiteUsers
   * is true. That Boolean is unboxed, so it must be non-null whenever siteId is given. Without a
   * siteId, it covers every site returned for the user's hierarchy.
   */
  @Override
  public UsersWithSiteDetailListResponseDto getUsersBySite(
      final Integer userId, final Integer siteId, final Boolean addHeadsiteUsers) {
    UsersWithSiteDetailListResponseDto responseDto = new UsersWithSiteDetailListResponseDto();
    Map<Integer, CompanySite> companySiteMap = new HashMap<>();
    if (Objects.nonNull(siteId)) {
      CompanySite companySite = companySiteService.validateAndGetCompanySiteWithAddress(siteId);
      // Keying by id means that if the head site is the requested site, the second put replaces
      // the entry and the site is listed once.
      companySiteMap.put(companySite.getId(), companySite);

      if (addHeadsiteUsers) {
        Optional<CompanySite> headSiteOptional = getHeadSiteByUserId(userId);
        if (headSiteOptional.isPresent()) {
          CompanySite headSite = headSiteOptional.get();
          companySiteMap.put(headSite.getId(), headSite);
        }
      }
    } else {
      List<CompanySite> companySiteList = companySiteService.getByUserIdAndHierarchy(userId);
      // toMap throws IllegalStateException if the service returns two sites with the same id.
      companySiteMap =
          companySiteList
              .stream()
              .collect(Collectors.toMap(BaseEntity::getId, Function.identity()));
      Set<Integer> companySiteIdList = companySiteMap.keySet();
      // An empty hierarchy returns a response whose fields are all unset, not empty lists.
      if (CollectionUtils.isEmpty(companySiteIdList)) {
        return responseDto;
      }
    }

    // The company id is read from whichever site the HashMap yields first, so all sites in the map
    // are expected to share one company.
    Integer companyId = companySiteMap.values().iterator().next().getCompany().getId();
    List<UsersWithSiteDetailDto> usersWithSiteDetailDtos =
        getTeamMembersForSitesIn(companySiteMap);
    // Counts users across all site groups; for example, sites with 3 and 0 members give a count of
    // 3.
    int teamMemberCount =
        usersWithSiteDetailDtos
            .stream()
            .mapToInt(
                usersWithSiteDetailDto -> usersWithSiteDetailDto.getTeamMemberList().size())
            .sum();

    responseDto.setUsersWithSiteDetailList(usersWithSiteDetailDtos);
    responseDto.setTeamMemberCount(teamMemberCount);
    // Owners and finance owners are read for the whole company and are not filtered by the
    // selected sites.
    responseDto.setOwners(
        userService
            .findOwnersByCompany(companyId)
            .stream()
            .map(CompanyGenericConverter::toBaseUserDetailsDto)
            .collect(Collectors.toList()));

    responseDto.setFinanceOwners(
        userService
            .findFinanceOwnersByCompany(companyId)
            .stream()
            .map(CompanyGenericConverter::toBaseUserDetailsDto)
            .collect(Collectors.toList()));

    return responseDto;
  }

  @Override
  public Set<Integer> getFinanceUsersForCompany(Integer companyId) {
    List<User> userList = userService.findFinanceOwnersByCompany(companyId);
    // Collecting to a set collapses any repeated user ids.
    return userList.stream().map(BaseEntity::getId).collect(Collectors.toSet());
  }

  /**
   * Makes one metadata query for all site ids and groups the results by each user's site id. The
   * output order follows the grouping HashMap, not the order of the input map.
   */
  public List<UsersWithSiteDetailDto> getTeamMembersForSitesIn(
      Map<Integer, CompanySite> companySiteMap) {
    Set<Integer> companySiteIdList = companySiteMap.keySet();

    List<UserWithMetaData> userMetadataList =
        userMetadataService.getUserMetaDataByCompanySiteId(companySiteIdList);
    Map<Integer, List<UserWithMetaData>> userDetailMap =
        userMetadataList
            .stream()
            .collect(
                Collectors.groupingBy(
                    userWithMetaData -> userWithMetaData.getUserMetadata().getCompanySiteId()));

    // team member will be empty list if no user is added to the site
    for (Integer companySiteId : companySiteIdList) {
      // computeIfAbsent leaves the groups already filled by the query untouched.
      userDetailMap.computeIfAbsent(companySiteId, key -> new ArrayList<>());
    }
    return userDetailMap
        .entrySet()
        .stream()
        .map(
            entry -> {
              CompanySite companySite = companySiteMap.get(entry.getKey());
              CompanySiteDetailDto companySiteDetailDto =
                  CompanyGenericConverter.convertFromCompanySiteToCompanySiteResponse(companySite);
              // The flag is the negation of the check, so a site whose PAN differs from the
              // company's PAN is marked invalid.
              companySiteDetailDto.setInvalidGstin(
                  !isPanInGstinValid(
                      companySite.getPan(), companySite.getGstin(), companySite.getCompany()));
              return UsersWithSiteDetailDto.builder()
                  .companySiteDetail(companySiteDetailDto)
                  .teamMemberList(
                      entry
                          .getValue()
                          .stream()
                          .map(UserWithMetaData::toTeamMemberDto)
                          .collect(Collectors.toList()))
                  .build();
            })
        .collect(Collectors.toList());
  }

  /**
   * Returns true when the site has no GSTIN, or when no PAN can be derived for the company.
   * Otherwise it compares the PANs that GstinUtility.getPan derives for the site and for the
   * company, ignoring case; for example, "abcde1234f" matches "ABCDE1234F".
   */
  public boolean isPanInGstinValid(String pan, String gstin, Company company) {
    if (StringUtils.isEmpty(gstin)) {
      return true;
    }
    String sitePan = GstinUtility.getPan(pan, gstin);
    String companyPan = GstinUtility.getPan(company.getPan(), company.getGstin());
    if (companyPan == null) {
      return true;
    }
    return companyPan.equalsIgnoreCase(sitePan);
  }

  /**
   * Empty when the user has no active company or that company has no head site.
   */
  public Optional<CompanySite> getHeadSiteByUserId(Integer userId) {
    Company company = getCompanyByUserId(userId);
    return Optional.ofNullable(company)
        .map(BaseEntity::getId)
        .flatMap(companyId -> companySiteService.getHeadSiteByCompanyId(companyId));
  }

  @Override
  public Company getCompanyByUserId(Integer userId) {
    // Callers in this class treat a null result as meaning the user has no active company.
    return companyMySQLRepository.findByUserIdAndIsActiveTrue(userId);
  }

  @Override
  public Company validateAndGetCompany(Integer companyId) {
    Company company = getByIdAndIsActive(companyId);
    if (company == null)
      throw new RaasMetadataException("Company does not exist with companyId " + companyId);
    else return company;
  }

  /**
   * Unlike validateAndGetCompany, this failure carries the BAD_REQUEST error code and omits the
   * id.
   */
  @Override
  public CompanyCreateOrUpdateResponseDto getCompanyDetails(final Integer companyId) {
    final Company company = getByIdAndIsActive(companyId);
    if (company == null)
      throw new RaasMetadataException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), "Company does not exist");
    else return CompanyGenericConverter.from(company);
  }

  /**
   * Throws only when no requested id matches an active company. If some ids match, the missing or
   * inactive ones are dropped without error. An empty input list also throws, because the lookup
   * returns null for it.
   */
  @Override
  public List<CompanyCreateOrUpdateResponseDto> getCompaniesDetail(
      final List<Integer> companyIds) {
    final List<Company> companies = getByIdAndIsActive(companyIds);
    if (companies == null || companies.isEmpty())
      throw new RaasMetadataException(
          ResponseStatus.BAD_REQUEST.getErrorCode(), "Company does not exist");
    else {
      List<CompanyCreateOrUpdateResponseDto> companyCreateOrUpdateResponseDtos =
          companies.stream().map(CompanyGenericConverter::from).collect(Collectors.toList());
      return companyCreateOrUpdateResponseDtos;
    }
  }

  @Override
  public Company getByIdAndIsActive(final Integer companyId) {
    // A null id returns null without querying the repository.
    if (Objects.nonNull(companyId)) {
      Optional<Company> company = companyMySQLRepository.findByIdAndIsActiveTrue(companyId);
      return company.orElse(null);
    }
    return null;
  }

  @Override
  public List<Company> getByIdAndIsActive(final List<Integer> companyIds) {
    // An empty list returns null rather than an empty list.
    if (!companyIds.isEmpty()) {
      return companyMySQLRepository.findByIdInAndIsActiveIsTrue(companyIds);
    }
    return null;
  }

  public Optional<Company> getByPanFromGstinOrPan(final String gstin, final String pan) {
    // GstinPanUtility derives a single PAN from the two inputs, and the active company is matched
    // on that value alone.
    String pan1 = GstinPanUtility.getPan(pan, gstin);
    return companyMySQLRepository.findByPanAndIsActiveTrue(pan1);
  }

  /**
   * Throws when the company has no head site. The returned site list always holds just that head
   * site, and its address becomes the company address.
   */
  private CompanyCreateOrUpdateResponseDto getCompanyCreateOrUpdateResponseDto(
      String userName, Company company, Kyc kyc) {

    Optional<CompanySite> companySiteOpt =
        companySiteService.getHeadSiteByCompanyId(company.getId());
    if (!companySiteOpt.isPresent()) {
      throw new RaasMetadataException("Invalid Company Id");
    }
    CompanySite companySite = companySiteOpt.get();

    CompanySiteDetailDto companySiteDetailDto =
        CompanyGenericConverter.convertFromCompanySiteToCompanySiteResponse(companySite);

    return CompanyCreateOrUpdateResponseDto.builder()
        .emailId(company.getEmailId())
        .gstin(company.getGstin())
        .pan(company.getPan())
        .tan(company.getTan())
        .address(companySite.getAddress().toAddressDto())
        .userName(userName)
        .companyName(company.getName())
        .companyCode(company.getCode())
        .companyId(company.getId())
        .tdsPercent(company.getTdsPercent())
        .companyRegistrationType(company.getCompanyRegistrationType().getCode())
        .kycStatus(
            Optional.ofNullable(kyc).map(Kyc::getKycStatus).map(KycStatus::getCode).orElse(null))
        .kycType(Optional.ofNullable(kyc).map(Kyc::getKycType).map(KycType::getCode).orElse(null))
        .companySiteDetailDtoList(Collections.singletonList(companySiteDetailDto))
        .build();
  }

  /**
   * Mutates the given request by uppercasing its GSTIN, PAN and TAN, so these changes are visible
   * to the caller after return. The company code is a random five-character uppercase alphanumeric
   * string, and a missing TDS percent defaults to 0.
   */
  @Override
  public Company createCompany(final CompanyRequestDto requestDto) {
    if (Objects.nonNull(requestDto.getGstin()))
      requestDto.setGstin(requestDto.getGstin().toUpperCase());
    if (Objects.nonNull(requestDto.getPan())) requestDto.setPan(requestDto.getPan().toUpperCase());
    if (Objects.nonNull(requestDto.getTan())) requestDto.setTan(requestDto.getTan().toUpperCase());

    Company.CompanyBuilder companyBuilder =
        Company.builder()
            .emailId(requestDto.getEmailId())
            .tan(requestDto.getTan())
            .companyRegistrationType(
                CompanyRegistrationType.findByCode(requestDto.getCompanyRegistrationType()))
            .code(RandomStringUtils.randomAlphanumeric(5).toUpperCase())
            .tdsPercent(Optional.ofNullable(requestDto.getTdsPercent()).orElse(0D));
    // A GSTIN takes precedence: the stored PAN is derived from it and the request's PAN is
    // ignored. With neither identifier, both fields stay unset.
    if (Objects.nonNull(requestDto.getGstin())) {
      companyBuilder.gstin(requestDto.getGstin());
      companyBuilder.pan(GstinPanUtility.convert(requestDto.getGstin()));
    } else if (Objects.nonNull(requestDto.getPan())) companyBuilder.pan(requestDto.getPan());

    final Company company = companyBuilder.build();
    company.setName(requestDto.getCompanyName());
    // The same instance is returned, and callers read its id right after this save.
    companyMySQLRepository.save(company);

    return company;
  }
}
