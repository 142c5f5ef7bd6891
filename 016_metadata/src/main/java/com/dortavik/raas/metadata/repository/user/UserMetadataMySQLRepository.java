package com.dortavik.raas.metadata.repository.user;

import com.dortavik.raas.metadata.entity.mysql.user.UserMetadata;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;

/**
 * Active user metadata, whose id is the user's id, since UserRepository's query joins umd.id =
 * u.id, so the id queries here return user ids.
 */
public interface UserMetadataMySQLRepository extends CrudRepository<UserMetadata, Integer> {

  UserMetadata findByIdAndIsActiveTrue(Integer id);

  /**
   * Returns the users of every site of the company, not only the head site.
   */
  @Query("SELECT umd.id FROM UserMetadata umd WHERE umd.companyId = :companyId AND umd.isActive = true")
  List<Integer> findUserIdsFromCompanyId(@Param("companyId") Integer companyId);

  /**
   * Returns active users on any of the given sites.
   */
  @Query("SELECT umd.id FROM UserMetadata umd WHERE umd.companySiteId IN (:siteIds) AND umd.isActive = true")
  List<Integer> findUserIdsFromCompanySiteIds(@Param("siteIds") List<Integer> companySiteIds);

  /**
   * Ids with no active row are left out of the result.
   */
  List<UserMetadata> findByIdInAndIsActiveTrue(List<Integer> ids);
}
