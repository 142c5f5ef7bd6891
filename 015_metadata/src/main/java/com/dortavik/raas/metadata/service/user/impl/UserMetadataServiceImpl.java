/*
 * Persists per-user metadata rows in MySQL, where each row's id is the user id itself, and answers
 * lookups by company, company site and user id. Writes go through createOrUpdate, which only ever
 * reads active rows. Reads delegate to the metadata repository, or to the custom repository for
 * joined user data.
 */
package com.dortavik.raas.metadata.service.user.impl;

import com.dortavik.raas.metadata.dto.UserWithMetaData;
import com.dortavik.raas.metadata.entity.mysql.custom.UserCustomMySQLRepository;
import com.dortavik.raas.metadata.entity.mysql.user.UserMetadata;
import com.dortavik.raas.metadata.repository.user.UserMetadataMySQLRepository;
import com.dortavik.raas.metadata.service.user.UserMetadataService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserMetadataServiceImpl implements UserMetadataService {

  private static final Logger log = LoggerFactory.getLogger(UserMetadataServiceImpl.class);

  @Autowired
  private UserMetadataMySQLRepository userMetadataMySQLRepository;
  @Autowired
  private UserCustomMySQLRepository userCustomMySQLRepository;

  @Override
  public UserMetadata createOrUpdate(Integer userId, Integer companyId, Integer companySiteId) {

    // A null user id writes nothing and returns null.
    if (userId == null) {
      return null;
    }

    UserMetadata userMetadata = userMetadataMySQLRepository.findByIdAndIsActiveTrue(userId);
    // When there is no active row, start one keyed by the user id and marked active.
    if (userMetadata == null) {
      userMetadata = new UserMetadata();
      userMetadata.setId(userId);
      userMetadata.setIsActive(Boolean.TRUE);
    }

    // Null arguments keep the stored value, so a call can change just the company or just the
    // site.
    if (companyId != null) {
      userMetadata.setCompanyId(companyId);
    }

    if (companySiteId != null) {
      userMetadata.setCompanySiteId(companySiteId);
    }

    return userMetadataMySQLRepository.save(userMetadata);
  }

  @Override
  public List<Integer> getUserIdsForCompanyId(Integer companyId) {
    return userMetadataMySQLRepository.findUserIdsFromCompanyId(companyId);
  }

  @Override
  public List<Integer> getUserIdsForCompanySiteId(Integer companySiteId) {

    // Null yields an empty list instead of querying; a single id is wrapped so the multi-site
    // query can be reused.
    if (companySiteId == null) {
      return new ArrayList<>();
    }

    return userMetadataMySQLRepository.findUserIdsFromCompanySiteIds(Collections.singletonList(companySiteId));
  }

  @Override
  public List<UserWithMetaData> getUserMetaDataByCompanySiteId(Collection<Integer> companySiteIds) {
    return userCustomMySQLRepository.getUserMetaDataByCompanySiteId(companySiteIds);
  }

  @Override
  public Map<Integer, Integer> userIdToCompanyIdMap(List<Integer> userIds) {
    // Only active rows count, so unknown or inactive ids are absent from the map; a user without a
    // company maps to null.
    List<UserMetadata> userMetadata = userMetadataMySQLRepository.findByIdInAndIsActiveTrue(userIds);
    Map<Integer, Integer> userIdToCompanyId = new HashMap<>();
    userMetadata.forEach(metadata -> userIdToCompanyId.put(metadata.getId(), metadata.getCompanyId()));
    return userIdToCompanyId;
  }
}
