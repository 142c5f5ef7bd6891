/*
 * Keeps each app's supported version range in the active AppReleaseMonitor record found by appId.
 * Reads throw RaasSupplyException when no active record exists, while updateVersion creates one,
 * so a new app needs an update before checks or lookups succeed.
 */
package com.dortavik.raas.supply.service.impl;

import com.dortavik.raas.supply.dtos.AppReleaseDTO;
import com.dortavik.raas.supply.entity.mysql.app.AppReleaseMonitor;
import com.dortavik.raas.supply.exception.RaasSupplyException;
import com.dortavik.raas.supply.repository.AppReleaseMonitorRepository;
import com.dortavik.raas.supply.service.AppReleaseService;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class AppReleaseServiceImpl implements AppReleaseService {

  /**
   * Fixed text returned with every version lookup.
   */
  private static String UPGRADE_MESSAGE= "Please update your app";

  private final AppReleaseMonitorRepository appReleaseMonitorRepository;

  @Override
  public boolean validAppVersion(String appId, Integer version) {
    final AppReleaseMonitor appReleaseMonitor = appReleaseMonitorRepository.findByAppIdAndIsActiveIsTrue(appId);
    if(appReleaseMonitor == null) {
      throw new RaasSupplyException("No app with give id ");
    }
    // Both bounds are inclusive: with min 10 and max 20, versions 10 and 20 pass while 9 and 21
    // fail.
    if(version.compareTo(appReleaseMonitor.getMinVersionCode())>=0 && version.compareTo(appReleaseMonitor.getMaxVersionCode())<=0) {
      return true;
    }
    return false;
  }

  @Override
  public AppReleaseDTO getAppVersion(String appId) {
    final AppReleaseMonitor appReleaseMonitor = appReleaseMonitorRepository.findByAppIdAndIsActiveIsTrue(appId);
    if(appReleaseMonitor == null) {
      throw new RaasSupplyException("No app with give id ");
    }
    // Builds a new DTO rather than returning the entity, copying only the two bounds plus the
    // fixed message.
    final AppReleaseDTO appReleaseDTO = new AppReleaseDTO();
    appReleaseDTO.setAppId(appId);
    appReleaseDTO.setMaxVersionCode(appReleaseMonitor.getMaxVersionCode());
    appReleaseDTO.setMinVersionCode(appReleaseMonitor.getMinVersionCode());
    appReleaseDTO.setAppUpgradeMessage(UPGRADE_MESSAGE);
    return appReleaseDTO;
  }

  @Override
  public AppReleaseMonitor updateVersion(String appId, Integer minVersion, Integer maxVersion) {
    // The lookup sees only active records, so an appId whose only record is inactive gets a new
    // record here.
    AppReleaseMonitor appReleaseMonitor = appReleaseMonitorRepository.findByAppIdAndIsActiveIsTrue(appId);
    if(appReleaseMonitor == null) {
      appReleaseMonitor = new AppReleaseMonitor();
      appReleaseMonitor.setAppId(appId);
    }
    // A null bound keeps the stored value, so min 5 with max null changes only the minimum.
    if(minVersion != null) {
      appReleaseMonitor.setMinVersionCode(minVersion);
    }
    if(maxVersion != null) {
      appReleaseMonitor.setMaxVersionCode(maxVersion);
    }
    return appReleaseMonitorRepository.save(appReleaseMonitor);
  }
}
