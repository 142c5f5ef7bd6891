package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.UserRole;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

/**
 * Role rows of one or more users, counted or looked up by code.
 */
public interface UserRoleRepository extends CrudRepository<UserRole, Integer> {

  List<UserRole> findByUserIdAndIsActiveTrue(Integer userId);

  List<UserRole> findByUserIdInAndIsActiveTrue(List<Integer> userIds);

  /**
   * The active flag is a parameter, so this also finds inactive rows.
   */
  UserRole findByUserIdAndUserRoleIdAndIsActive(Integer userId, Integer userRoleId, Boolean isActive);

  /**
   * Counts active roles whose code is at least the one given, so it depends on how the codes are
   * ordered.
   */
  long countByUserIdAndUserRoleIdGreaterThanEqualAndIsActiveTrue(Integer userId, Integer userRoleId);
}
