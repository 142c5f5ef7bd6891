/*
 * Maintains a user's active role rows so that the roles granted follow the order of role codes.
 * changeUserRole walks MASTER, FINANCE and TRAFFIC in turn. For each one, it activates a row when
 * the requested role's code is at least that role's code and deactivates it otherwise. Rows are
 * never deleted, only flagged inactive. Reads group active role ids by user and count active roles
 * at or above a code.
 */
package com.dortavik.raas.metadata.service.user.impl;

import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.entity.mysql.user.UserRole;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.repository.user.UserRoleRepository;
import com.dortavik.raas.metadata.service.user.UserRoleService;
import com.dortavik.raas.metadata.service.user.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserRoleServiceImpl implements UserRoleService {

  private static final Logger log = LoggerFactory.getLogger(UserRoleServiceImpl.class);

  @Autowired
  private UserRoleRepository userRoleRepository;

  /**
   * Used only to resolve the active User before a role change.
   */
  @Autowired
  private UserService userService;

  @Override
  public void changeUserRole(Integer userId, UserRoleTypeEnum userRoleTypeEnum) {
    User user = userService.getByIdAndIsActiveTrue(userId);
    changeUserRole(user, userRoleTypeEnum);
  }

  @Override
  public void changeUserRole(User user, UserRoleTypeEnum userRoleTypeEnum) {
    // Each call is independent. For example, requesting FINANCE keeps every one of the three roles
    // whose code is no higher than FINANCE's and deactivates those above it.
    updateUserRoleIfRequired(user, userRoleTypeEnum, UserRoleTypeEnum.MASTER);
    updateUserRoleIfRequired(user, userRoleTypeEnum, UserRoleTypeEnum.FINANCE);
    updateUserRoleIfRequired(user, userRoleTypeEnum, UserRoleTypeEnum.TRAFFIC);
  }

  @Override
  public Map<Integer, List<Integer>> getUserIdToUserRoleMap(List<Integer> userIds) {
    // Users with no active role rows get no entry. For example, rows (user 7, role 1), (7, 2) and
    // (9, 1) give {7: [1, 2], 9: [1]}.
    List<UserRole> userRoles = userRoleRepository.findByUserIdInAndIsActiveTrue(userIds);
    Map<Integer, List<Integer>> userIdToUserRoleMap = new HashMap<>();
    userRoles.forEach(userRole -> {
      if (!userIdToUserRoleMap.containsKey(userRole.getUser().getId())) {
        // mutable so that further roles of the same user can be added
        userIdToUserRoleMap.put(userRole.getUser().getId(),
            new ArrayList<>(Collections.singletonList(userRole.getUserRoleId())));
      } else {
        List<Integer> userRolesList = userIdToUserRoleMap.get(userRole.getUser().getId());
        userRolesList.add(userRole.getUserRoleId());
        userIdToUserRoleMap.put(userRole.getUser().getId(), userRolesList);
      }
    });
    return userIdToUserRoleMap;
  }

  private void updateUserRoleIfRequired(User user, UserRoleTypeEnum userRoleTypeEnum,
      UserRoleTypeEnum userRoleType) {
    // Compares codes, not enum order, so the code values decide which roles are implied.
    if (userRoleTypeEnum.getCode() >= userRoleType.getCode()) {
      addUserRoleForUserIfNotExist(user, userRoleType);
    } else {
      removeUserRoleForUserIfNotExist(user, userRoleType);
    }
  }

  private UserRole addUserRoleForUserIfNotExist(User user, UserRoleTypeEnum userRoleTypeEnum) {
    // Looking up only active rows makes the call idempotent: an existing active row is returned
    // untouched, otherwise a new active row storing the enum code is saved.
    UserRole userRoleFromDb = userRoleRepository
        .findByUserIdAndUserRoleIdAndIsActive(user.getId(), userRoleTypeEnum.getCode(),
            Boolean.TRUE);

    if (userRoleFromDb == null) {
      log.info("Creating a role {} for user id {}", userRoleTypeEnum, user.getId());
      userRoleFromDb = UserRole.builder()
          .userRoleId(userRoleTypeEnum.getCode())
          .user(user)
          .build();
      userRoleFromDb.setActive(Boolean.TRUE);
      userRoleFromDb = userRoleRepository.save(userRoleFromDb);
    } else {
      log.info("User with id {} and role id {} already flag", user, userRoleTypeEnum);
    }
    return userRoleFromDb;
  }

  private void removeUserRoleForUserIfNotExist(User user, UserRoleTypeEnum userRoleTypeEnum) {
    // Deactivates instead of deleting; with no active row nothing is written.
    UserRole userRoleFromDb = userRoleRepository
        .findByUserIdAndUserRoleIdAndIsActive(user.getId(), userRoleTypeEnum.getCode(),
            Boolean.TRUE);
    if (userRoleFromDb != null) {
      userRoleFromDb.setActive(false);
      userRoleRepository.save(userRoleFromDb);
    }
  }

  @Override
  public boolean checkExactRoleForUser(Integer userId, UserRoleTypeEnum userRoleTypeEnum) {
    if(userId == null || userRoleTypeEnum == null) {
      return false;
    }
    // True only when exactly one active role has a code at or above the given one; null arguments
    // give false.
    return userRoleRepository.countByUserIdAndUserRoleIdGreaterThanEqualAndIsActiveTrue(userId, userRoleTypeEnum.getCode()) == 1;
  }
}
