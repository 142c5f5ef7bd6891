/*
 * Turns user role entities into a plain list of their role ids.
 */
package com.dortavik.raas.metadata.service.mapper;

import com.dortavik.raas.metadata.entity.mysql.user.UserRole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public class UserMapper {

  public static List<Integer> getRoleTypeIds(Collection<UserRole> userRoles) {
    List<Integer> userRoleIds = new ArrayList<>();
    // Null or empty input gives an empty list; otherwise ids keep iteration order and duplicates.
    if (!CollectionUtils.isEmpty(userRoles)) {
      userRoleIds =
          userRoles.stream().map(UserRole::getUserRoleId).collect(Collectors.toList());
    }
    return userRoleIds;
  }
}
