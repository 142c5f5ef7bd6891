/*
 * Contract for reading and maintaining an app's supported version range: a range check, the
 * current range and an upsert.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.supply.dtos.AppReleaseDTO;
import com.dortavik.raas.supply.entity.mysql.app.AppReleaseMonitor;

public interface AppReleaseService {

  boolean validAppVersion(String appId, Integer version);

  AppReleaseDTO getAppVersion(String appId);

  AppReleaseMonitor updateVersion(String appId, Integer minVersion, Integer maxVersion);
}
