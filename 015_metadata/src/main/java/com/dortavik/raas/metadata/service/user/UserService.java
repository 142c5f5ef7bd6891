/*
 * Declares user operations: lookups of active users and of owners or finance owners per company,
 * creation with or without a company, updates of details and email, and validation of roles or of
 * an existing user. Implementations return entities or DTOs, and only updateUser is marked
 * transactional.
 */
package com.dortavik.raas.metadata.service.user;

import com.dortavik.raas.metadata.dto.UserWithMetaData;
import com.dortavik.raas.metadata.dtos.UpdateUserRequestDto;
import com.dortavik.raas.metadata.dtos.user.AddUserAdminDto;
import com.dortavik.raas.metadata.dtos.user.BaseUserWithCompanyDetailDto;
import com.dortavik.raas.metadata.dtos.user.CompanyUserDto;
import com.dortavik.raas.metadata.dtos.user.UserAuthDto;
import com.dortavik.raas.metadata.dtos.user.UserDetailDto;
import com.dortavik.raas.metadata.dtos.user.UserRequestDto;
import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.telrenor.athena.base.exception.ValidationException;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface UserService {
  User getByIdAndIsActiveTrue(Integer userId);

  UserDetailDto getUserDetailsByPhoneNumberAndSystem(UserRequestDto userRequestDto);

  /**
   * Declared to roll back on any Exception, checked ones included, not only on unchecked ones.
   */
  @Transactional(rollbackFor = Exception.class)
  User updateUser(Integer userId, UpdateUserRequestDto updateUserRequestDto);

  List<User> findOwnersByCompany(Integer companyId);

  List<User> findFinanceOwnersByCompany(Integer companyId);

  /**
   * Signals failure through the checked ValidationException rather than a return value.
   */
  void validateMasterRoleForUserId(Integer userId) throws ValidationException;

  User updateEmail(Integer userId, String email, User updateUser);

  CompanyUserDto createUserWithoutCompany(CompanyUserDto companyUserDto);

  UserAuthDto getUserDtoFromId(Integer id);

  UserWithMetaData validateIfUserExist(AddUserAdminDto addUserAdminDto);

  User getOrCreateOrUpdateUser(Integer companyId, CompanyUserDto companyUserDto,
      UserRoleTypeEnum userRoleTypeEnum, Integer onBoardingBy);

  List<BaseUserWithCompanyDetailDto> getUserDetailsFromUserIds(List<Integer> userIds);
}
