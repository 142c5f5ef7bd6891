/*
 * Declares how a user's set of roles is changed, read in bulk and checked.
 */
package com.dortavik.raas.metadata.service.user;

import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;

import java.util.List;
import java.util.Map;

public interface UserRoleService {
  /**
   * The id overload resolves the active user, then delegates to the User overload.
   */
  void changeUserRole(Integer userId, UserRoleTypeEnum userRoleTypeEnum);

  void changeUserRole(User user, UserRoleTypeEnum userRoleTypeEnum);

  Map<Integer, List<Integer>> getUserIdToUserRoleMap(List<Integer> userIds);

  /**
   *  To Check If userId has exact role
   */
  boolean checkExactRoleForUser(Integer userId, UserRoleTypeEnum userRoleTypeEnum);
}
