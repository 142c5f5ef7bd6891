/*
 * Declares operations on per-user metadata, which ties a user id to a company and a company site,
 * plus lookups of users by either.
 */
package com.dortavik.raas.metadata.service.user;

import com.dortavik.raas.metadata.dto.UserWithMetaData;
import com.dortavik.raas.metadata.entity.mysql.user.UserMetadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface UserMetadataService {
  /**
   * Create a user metadata entry for a user, or update the company and company site of an
   * existing active entry.
   */
  UserMetadata createOrUpdate(Integer userId, Integer companyId, Integer companySiteId);

  List<Integer> getUserIdsForCompanyId(Integer companyId);

  List<Integer> getUserIdsForCompanySiteId(Integer companySiteId);

  List<UserWithMetaData> getUserMetaDataByCompanySiteId(Collection<Integer> companySiteIds);

  /**
   * Keys are user ids and values are the company id of each active metadata entry.
   */
  Map<Integer, Integer> userIdToCompanyIdMap(List<Integer> userIds);
}
