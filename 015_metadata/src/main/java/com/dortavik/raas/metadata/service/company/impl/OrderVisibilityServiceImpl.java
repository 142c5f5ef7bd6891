/*
 * Works out whose loads a user may see: a user with exactly the TRAFFIC role sees only their own,
 * while others see every user of their company site, or of the whole company when that site is the
 * head site.
 */
package com.dortavik.raas.metadata.service.company.impl;

import com.dortavik.raas.metadata.entity.mysql.company.CompanySite;
import com.dortavik.raas.metadata.enums.UserRoleTypeEnum;
import com.dortavik.raas.metadata.enums.company.SiteTypeEnum;
import com.dortavik.raas.metadata.service.company.CompanySiteService;
import com.dortavik.raas.metadata.service.company.OrderVisibilityService;
import com.dortavik.raas.metadata.service.user.UserMetadataService;
import com.dortavik.raas.metadata.service.user.UserRoleService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderVisibilityServiceImpl implements OrderVisibilityService {

  private static final Logger log = LoggerFactory.getLogger(OrderVisibilityServiceImpl.class);

  @Autowired
  private UserRoleService userRoleService;

  @Autowired
  private CompanySiteService companySiteService;

  @Autowired
  private UserMetadataService userMetadataService;

  @Override
  public List<Integer> getUserIdsForLoadVisibility(Integer userId) {
    // The role check comes before the site lookup, so a TRAFFIC user returns early without needing
    // a company site.
    boolean isTraffic = userRoleService.checkExactRoleForUser(userId, UserRoleTypeEnum.TRAFFIC);
    if (isTraffic) {
      // Copied into an ArrayList so callers get a mutable list, unlike the fixed-size singleton
      // list.
      return new ArrayList<>(Collections.singletonList(userId));
    }
    CompanySite companySite = companySiteService.getByUserId(userId);
    // Calling equals on the constant means a null site type goes to the per-site branch instead of
    // throwing.
    if (SiteTypeEnum.HEAD_SITE.equals(companySite.getType())) {
      return userMetadataService.getUserIdsForCompanyId(companySite.getCompany().getId());
    } else {
      return userMetadataService.getUserIdsForCompanySiteId(companySite.getId());
    }
  }
}
