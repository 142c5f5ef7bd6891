/*
 * Manages user accounts for the metadata service. It looks users up by id or by phone number and
 * system, builds detail and auth DTOs carrying roles, onboarding status and company KYC data,
 * creates or updates users, and checks admin rights. Reads go through UserRepository and the
 * custom MySQL repository, which returns a user together with its metadata, company and company
 * site. Writes save the User first, then assign a role through UserRoleService and company or site
 * links through UserMetadataService. Newly created users are always marked as DEMAND system and
 * active, and get the TRAFFIC role unless a role is given.
 */
package com.dortavik.raas.metadata.service.user.impl;

import com.dortavik.finance.enums.ResponseStatus;
import com.dortavik.raas.metadata.converter.impl.CompanyGenericConverter;
import com.dortavik.raas.metadata.dto.UserWithMetaData;
import com.dortavik.raas.metadata.dtos.UpdateUserRequestDto;
import com.dortavik.raas.metadata.dtos.company.CompanyDetailsDto;
import com.dortavik.raas.metadata.dtos.company.response.CompanySiteDetailDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserWithCompanyDetailDto;
import com.dortavik.raas.metadata.dtos.user.CompanyUserDto;
import com.dortavik.raas.metadata.dtos.user.UserAuthDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.entity.mysql.company.Company;
import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.entity.mysql.custom.UserCustomMySQLRepository;
import com.dortavik.raas.metadata.entity.mysql.user.Owner;
import com.dortavik.raas.metadata.entity.mysql.user.PrimaryPilot;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserMetadata;
import com.dortavik.raas.metadata.entity.mysql.user.UserRole;
import com.dortavik.raas.metadata.enums.OnboardingStatus;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.UserSystem;
import com.dortavik.raas.metadata.enums.kyc.KycStatus;
import com.dortavik.raas.metadata.enums.kyc.KycType;
import com.dortavik.raas.metadata.exception.RaasMetadataException;
import com.dortavik.raas.metadata.repository.user.OwnerRepository;
import com.dortavik.raas.metadata.repository.user.PrimaryPilotRepository;
import com.dortavik.raas.metadata.repository.user.UserRepository;
import com.dortavik.raas.metadata.repository.user.UserRoleRepository;
import com.dortavik.raas.metadata.service.company.CompanyKycService;
import com.dortavik.raas.metadata.service.mapper.UserMapper;
import com.dortavik.raas.metadata.service.user.UserMetadataService;
import com.dortavik.raas.metadata.service.user.UserRoleService;
import com.dortavik.raas.metadata.service.user.UserService;
import com.telrenor.athena.base.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

import static com.dortavik.raas.metadata.converter.impl.CompanyGenericConverter.companyToCompanyDetailsDto;
import static java.lang.Boolean.TRUE;
import static java.util.Optional.ofNullable;

@Service
public class UserServiceImpl implements UserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired
    private UserRepository userRepository;

    @Autowired
    private UserRoleService userRoleService;

    @Autowired
    private UserMetadataService userMetadataService;

    @Autowired
    private UserCustomMySQLRepository userCustomMySQLRepository;

    @Autowired
    private CompanyKycService companyKycService;

    @Autowired
    private UserRoleRepository userRoleRepository;

    @Autowired
    private OwnerRepository ownerRepository;

    @Autowired
    private PrimaryPilotRepository primaryPilotRepository;

    /**
     * Matches only active users; other methods here treat a null result from the same lookup as
     * "not found".
     */
    @Override
    public User getByIdAndIsActiveTrue(Integer userId) {
        return userRepository.findByIdAndIsActiveTrue(userId);
    }

    @Override
    public UserDetailDto getUserDetailsByPhoneNumberAndSystem(UserRequestDto requestDto) {

        // The try covers the whole lookup, so any failure, including the "User not found" thrown
        // below, is rethrown as a bad-request RaasMetadataException that keeps the original
        // message.
        try {
            // A null request skips the lookup entirely and falls through to the empty
            // UserDetailDto returned at the end.
            if(requestDto != null) {
                User user = userRepository.findByPhoneNumberAndUserSystemAndIsActiveTrue(
                        requestDto.getPhoneNumber(), requestDto.getUserSystem());
                if (user == null) {
                    throw new RaasMetadataException("User not found");
                }
                List<UserRole> userRoleList = userRoleRepository.findByUserIdAndIsActiveTrue(user.getId());
                // Role codes come only from active UserRole rows of this user.
                List<Integer> userRolesCodeList =
                        userRoleList.stream().map(UserRole::getUserRoleId).collect(Collectors.toList());
                List<UserRoleTypeEnum> userRoleTypeEnumList  =
                        new ArrayList<>();

                // Walking the enum constants instead of the codes keeps the result in declaration
                // order and drops codes with no matching constant; duplicate role rows still give
                // one entry per constant, e.g. codes [3, 3] yield a single constant.
                for(UserRoleTypeEnum e : UserRoleTypeEnum.values()) {
                    if(userRolesCodeList.contains(e.getCode())) {
                        userRoleTypeEnumList.add(e);
                    }
                }
                // The Owner record wins when the user holds both OWNER and PRIMARY_PILOT; a user
                // with neither role gets a null kycStatus.
                OnboardingStatus onboardingStatus = null;
                if(userRolesCodeList.contains(UserRoleTypeEnum.OWNER.getCode())) {
                    Owner owner = ownerRepository.findByUserIdAndIsActiveTrue(user.getId());
                    onboardingStatus = owner.getStatus();
                } else if(userRolesCodeList.contains(UserRoleTypeEnum.PRIMARY_PILOT.getCode())) {
                    PrimaryPilot primaryPilot = primaryPilotRepository.findByUserIdAndIsActiveTrue(user.getId());
                    onboardingStatus = primaryPilot.getPilotstatus();
                }

                // rating and profile image are fixed values
                return UserDetailDto.builder().userId(user.getId()).email(user.getEmail()).name(user.getName())
                        .userRoleTypeEnumList(userRoleTypeEnumList).phoneNumber(user.getPhoneNumber())
                        .userSystem(user.getUserSystem()).user_rating("5").kycStatus(onboardingStatus)
                        .profile_img("https://static-assets.example/person.png")
                        .build();
            }
        } catch (Exception ex) {
            // Only exceptions raised inside the non-null branch reach this handler, so requestDto
            // is non-null here.
            log.error("Error while fetching user details for user with phoneNumber: {}", requestDto.getPhoneNumber());
            throw new RaasMetadataException(ResponseStatus.BAD_REQUEST.getErrorCode(), ex.getMessage());
        }
        return new UserDetailDto();
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public User updateUser(Integer userId, UpdateUserRequestDto updateUserRequestDto) {
        // The user is loaded once and passed to both helpers, so they only set fields on it and
        // the single save below persists both changes within the transaction.
        User user = userRepository.findByIdAndIsActiveTrue(userId);
        if (user == null) {
            throw new RaasMetadataException("User not found");
        }
        // An empty or null username or email leaves that field unchanged.
        user = updateUserName(userId, updateUserRequestDto.getUsername(), user);
        user = updateEmail(userId, updateUserRequestDto.getEmail(), user);

        return userRepository.save(user);
    }

    /**
     * With a user given, this only sets the name and leaves saving to the caller; with a null user
     * it loads the active user by id and saves it itself. An empty name returns the given user
     * untouched either way.
     */
    public User updateUserName(Integer userId, String name, User user) {
        if (StringUtils.isEmpty(name)) {
            return user;
        }

        if (user != null) {
            user.setName(name);
        } else {
            user = updateUserName(userId, name);
        }

        return user;
    }

    /**
     * Returns null when no active user has this id, so the public overload then returns null as
     * well.
     */
    private User updateUserName(Integer userId, String name) {
        User user = userRepository.findByIdAndIsActiveTrue(userId);
        if (user == null) {
            return null;
        }

        user.setName(name);
        return userRepository.save(user);
    }

    @Override
    public List<User> findOwnersByCompany(Integer companyId) {
        return userRepository.findOwnersByCompanyId(companyId);
    }

    @Override
    public List<User> findFinanceOwnersByCompany(Integer companyId) {
        return userRepository.findFinanceOwnersByCompanyId(companyId);
    }

    @Override
    public void validateMasterRoleForUserId(Integer userId) throws ValidationException {
        // The owner flag from the metadata query is checked first, so the exact MASTER role lookup
        // runs only for non-owners; the call passes if either holds.
        if (! userCustomMySQLRepository.getUserMetaDataByUserId(userId).isOwner()
                && ! userRoleService.checkExactRoleForUser(userId, UserRoleTypeEnum.MASTER)) {
            log.error("Non admin user {} trying to add new team member", userId);
            throw new RaasMetadataException("Invalid user role");
        }
    }

    /**
     * Same contract as updateUserName: set-only when a user is supplied, load-and-save when it is
     * null, no-op on an empty email.
     */
    @Override
    public User updateEmail(Integer userId, String email, User user) {
        if (StringUtils.isEmpty(email)) {
            return user;
        }

        if (user != null) {
            user.setEmail(email);
        } else {
            user = updateUserEmail(userId, email);
        }

        return user;
    }


    private User updateUserEmail(Integer userId, String email) {
        User user = userRepository.findByIdAndIsActiveTrue(userId);
        if (user == null) {
            return null;
        }

        user.setEmail(email);
        return userRepository.save(user);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CompanyUserDto createUserWithoutCompany(CompanyUserDto userDto) {
        // The phone lookup has no active filter, so an inactive existing account is found and
        // rejected as banned instead of a second account being created for the same number.
        User user = userRepository.findByPhoneNumber(userDto.getPhoneNumber());
        boolean existingUser = true;
        if (user == null) {
            // New users get no explicit role, which createUser turns into TRAFFIC, and no company
            // site; the company id is stored through the metadata service.
            user = createUser(userDto.getName(), userDto.getPhoneNumber(), null,
                    userDto.getEmailId(), userDto.getCompanyId(), null);
            existingUser = false;
        } else if (!user.getActive()) {
            throw new RaasMetadataException("User Banned");
        }

        // An existing active user is returned as stored, even if the request's name or email
        // differ; alreadyExistent tells the caller whether an account was reused.
        return CompanyUserDto.builder().id(user.getId()).name(user.getName())
                .emailId(user.getEmail()).phoneNumber(user.getPhoneNumber())
                .alreadyExistent(existingUser).build();
    }

    @Override
    public UserAuthDto getUserDtoFromId(Integer userId) {
        // User, metadata, company and site all come from one custom query, and the owner and
        // finance-owner flags below are read from the same result.
        UserWithMetaData userWithMetaData = userCustomMySQLRepository.getUserMetaDataByUserId(userId);
        UserMetadata userMetadata = userWithMetaData.getUserMetadata();
        Company company = userWithMetaData.getCompany();
        CompanySite companySite = userWithMetaData.getCompanySite();

        log.info("user details company {} companySite {} user id {} user {} user metadata {}", company,
                companySite, userId, userWithMetaData.getUser(), userMetadata);

        UserAuthDto userAuthDto = getUserAuthDtoFromUser(userWithMetaData.getUser(), company, companySite);
        userAuthDto.setOwner(userWithMetaData.isOwner());
        userAuthDto.setFinanceOwner(userWithMetaData.isFinanceOwner());
        // KYC type is looked up only when the user has a company; otherwise it stays null.
        userAuthDto.setKycDataType(
                ofNullable(company).map(currentCompany -> companyKycService.getCompanyKycType(currentCompany))
                        .orElse(null)
        );
        return userAuthDto;
    }

    private UserAuthDto getUserAuthDtoFromUser(User user, Company company, CompanySite companySite) {
        if (user == null) {
            return null;
        }

        UserAuthDto userAuthDto = getUserDetailDtoFromUser(user, company);

        CompanyUserDto companyUserDto = userAuthDto.getCompanyUserDto();
        // The KYC status call runs even without a company and then receives a null id; its result
        // is used only when a company exists.
        KycStatus kycStatus = companyKycService.getKycStatus(
                ofNullable(company).map(BaseEntity::getId).orElse(null));
        // Company and site details are attached to the nested CompanyUserDto, not to the
        // UserAuthDto itself, and stay null when absent.
        companyUserDto.setCompanyDetailsDto(ofNullable(company).map((c) -> companyToCompanyDetailsDto(c,
                kycStatus)).orElse(null));
        companyUserDto.setCompanySiteDetailsDto(ofNullable(companySite).map(CompanyGenericConverter::
                convertFromCompanySiteToCompanySiteResponse).orElse(null));
        return userAuthDto;
    }

    private UserAuthDto getUserDetailDtoFromUser(User user, Company company) {
        CompanyUserDto companyUserDto = getUserDetailFromUser(user);
        // Role type ids are computed here and again inside getUserDetailFromUser, so both the auth
        // DTO and its nested user DTO carry them.
        return UserAuthDto.builder()
                .userId(user.getId())
                .userRoleTypeIds(UserMapper.getRoleTypeIds(user.getUserRoles()))
                .companyUserDto(companyUserDto)
                .build();
    }

    private CompanyUserDto getUserDetailFromUser(User user) {
        if (user == null) {
            return null;
        }
        return CompanyUserDto.builder().id(user.getId())
                .name(user.getName())
                .phoneNumber(user.getPhoneNumber())
                .emailId(user.getEmail())
                .userRoleTypeIds(UserMapper.getRoleTypeIds(user.getUserRoles()))
                .build();
    }

    /**
     * The user is saved before the role and metadata calls so that the generated id exists when
     * those records reference it.
     */
    private User createUser(String name, String phoneNumber, UserRoleTypeEnum userRoleType, String emailId,
                            Integer companyId, Integer companySiteId) {
        User user = new User();
        user.setName(name);
        user.setPhoneNumber(phoneNumber);
        user.setEmail(emailId);
        user.setUserSystem(UserSystem.DEMAND);
        user.setActive(true);

        User createdUser = userRepository.save(user);
        // A null role falls back to TRAFFIC.
        userRoleService.changeUserRole(createdUser, ofNullable(userRoleType).orElse(UserRoleTypeEnum.TRAFFIC));
        userMetadataService.createOrUpdate(createdUser.getId(), companyId, companySiteId);
        return createdUser;
    }

    @Override
    public UserWithMetaData validateIfUserExist(AddUserAdminDto addUserAdminDto) {
        User user = userRepository.findByPhoneNumber(addUserAdminDto.getPhoneNumber());
        // Only an existing but inactive account counts as banned; an unknown phone number passes
        // this check.
        if (Objects.nonNull(user) && !user.getActive()) {
            throw new RaasMetadataException("User Banned");
        }
        UserWithMetaData userMetadataForNewUser = userCustomMySQLRepository.getUserMetaDataByPhoneNumber(addUserAdminDto.getPhoneNumber());
        // A user whose metadata already holds a company site id is treated as belonging to another
        // company; a missing user, missing metadata or a null site id all pass.
        boolean isUserToBeAddedMetaDataOrCompanySiteIdNotNull =
                Optional.ofNullable(userMetadataForNewUser)
                        .map(UserWithMetaData::getUserMetadata)
                        .map(UserMetadata::getCompanySiteId).isPresent();
        if(isUserToBeAddedMetaDataOrCompanySiteIdNotNull) {
            throw new RaasMetadataException("USER ALREADY BELONG TO_OTHER COMPANY");
        }
        // May be null when the phone number has no record, and callers must handle that.
        return userMetadataForNewUser;
    }



    @Override
    public User getOrCreateOrUpdateUser(Integer companyId, CompanyUserDto userDto,
                                        UserRoleTypeEnum userRoleTypeEnum, Integer companySiteId) {

        // An id takes precedence, but if no active user has it the Optional turns empty and the
        // lookup falls back to the phone number; e.g. id 7 pointing at an inactive row still finds
        // the user by phone, who may then be rejected as banned below.
        User user = ofNullable(userDto.getId()).map(userId -> userRepository.findByIdAndIsActiveTrue(userId))
                .orElseGet(() -> userRepository.findByPhoneNumber(userDto.getPhoneNumber()));
        if (user == null) {
            user = createUser(userDto.getName(), userDto.getPhoneNumber(), userRoleTypeEnum,
                    userDto.getEmailId(), companyId, companySiteId);
        } else {
            // TRUE.equals treats a null active flag the same as false.
            if (!TRUE.equals(user.getActive())) {
                throw new RaasMetadataException("USER_BANNED");
            }
            // Email and name are overwritten with the DTO values as given, including nulls.
            user.setEmail(userDto.getEmailId());
            user.setName(userDto.getName());
            user = userRepository.save(user);
            // For existing users only the role changes; companyId and companySiteId are used only
            // when a new user is created.
            userRoleService.changeUserRole(user, userRoleTypeEnum);
        }
        return user;
    }

    @Override
    public List<BaseUserWithCompanyDetailDto> getUserDetailsFromUserIds(List<Integer> userIds) {
        // Users, roles and company ids are each fetched in one batch for all ids, and the loop
        // below joins them in memory.
        List<User> userList =  userRepository.findByIdInAndIsActiveTrue(userIds);
        Map<Integer, User> userIdToUserMap = userList.stream().collect(Collectors.toMap(
                User::getId, Function.identity()));

        Map<Integer,List<Integer>> userIdToUserRoleMap = userRoleService.getUserIdToUserRoleMap(userIds);
        Map<Integer, Integer> userIdToCompanyIdMap = userMetadataService.userIdToCompanyIdMap(userIds);
        List<BaseUserWithCompanyDetailDto> detailDtos = new ArrayList<>();
        // Output follows the order of the input ids, skipping ids with no active user; an id
        // listed twice appears twice.
        for(Integer userId : userIds) {
            BaseUserWithCompanyDetailDto companyDetailDto = new BaseUserWithCompanyDetailDto();
            User user = userIdToUserMap.get(userId);
            if (user == null) {
                continue;
            }
            // Company id and role list come back null when the batch maps have no entry for this
            // user.
            companyDetailDto.setCompanyId(userIdToCompanyIdMap.get(userId));
            companyDetailDto.setId(user.getId());
            companyDetailDto.setName(user.getName());
            companyDetailDto.setEmail(user.getEmail());
            companyDetailDto.setPhoneNumber(user.getPhoneNumber());
            companyDetailDto.setRole(userIdToUserRoleMap.get(userId));
            detailDtos.add(companyDetailDto);
        }
        return detailDtos;
    }
}
