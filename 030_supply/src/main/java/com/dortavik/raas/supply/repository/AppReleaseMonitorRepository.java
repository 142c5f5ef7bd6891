/*
 * Spring Data derives the query from the method name: the active record of one app id, or null
 * when there is none.
 */
package com.dortavik.raas.supply.repository;

import com.dortavik.raas.supply.entity.mysql.app.AppReleaseMonitor;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AppReleaseMonitorRepository extends JpaRepository<AppReleaseMonitor, Integer> {

  AppReleaseMonitor findByAppIdAndIsActiveIsTrue(String appId);
}
