package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.User;
import com.dortavik.raas.metadata.enums.UserSystem;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * Active users by id or phone, and a company's head-site users who hold a given role.
 */
public interface UserRepository extends CrudRepository<User, Integer> {

  /**
   * Ends with "ur.userRoleId = " so each query appends a role code; it joins user roles, the
   * user's metadata by shared id and the company's active HEAD_SITE, with every joined row active
   * and each user returned once.
   */
  String ACTIVE_HEAD_SITE_USERS_WITH_ROLE = "SELECT DISTINCT u FROM User u JOIN u.userRoles ur, "
      + "UserMetadata umd, CompanySite cs WHERE umd.id = u.id AND cs.id = umd.companySiteId "
      + "AND cs.company.id = :companyId AND cs.isActive = true "
      + "AND cs.type = com.dortavik.raas.metadata.enums.company.SiteTypeEnum.HEAD_SITE "
      + "AND u.isActive = true AND umd.isActive = true AND ur.isActive = true AND ur.userRoleId = ";

  User findByIdAndIsActiveTrue(Integer id);

  /**
   * A phone can have one active user in each user system.
   */
  User findByPhoneNumberAndUserSystemAndIsActiveTrue(String phoneNumber, UserSystem userSystem);

  /** Active MASTER users of the company's head site. */
  @Query(ACTIVE_HEAD_SITE_USERS_WITH_ROLE + "3")
  List<User> findOwnersByCompanyId(@Param("companyId") Integer companyId);

  /** Active FINANCE users of the company's head site. */
  @Query(ACTIVE_HEAD_SITE_USERS_WITH_ROLE + "2")
  List<User> findFinanceOwnersByCompanyId(@Param("companyId") Integer companyId);

  /**
   * Ignores the active flag and the user system; one User is returned, so more than one match
   * raises an exception.
   */
  User findByPhoneNumber(String phoneNumber);

  List<User> findByIdInAndIsActiveTrue(List<Integer> ids);

  /**
   * True only if an active user holds the phone, in any user system.
   */
  boolean existsByPhoneNumberAndIsActiveTrue(String phoneNumber);

  User findByPhoneNumberAndIsActiveTrue(String phoneNumber);
}
