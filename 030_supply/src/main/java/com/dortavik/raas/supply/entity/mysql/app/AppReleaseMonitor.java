/*
 * Maps a row of app_release_monitor holding, for an app id, the range of version codes an app may
 * run; the common columns come from BaseEntity.
 */
package com.dortavik.raas.supply.entity.mysql.app;

import com.dortavik.raas.supply.entity.mysql.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** The lowest and highest app version code that an app may run. */
@Getter
@Setter
@NoArgsConstructor
@Entity
@Table(name = "app_release_monitor")
public class AppReleaseMonitor extends BaseEntity {

  /**
   * Required; either bound may be null.
   */
  @Column(name = "app_id", nullable = false)
  private String appId;

  @Column(name = "min_version_code")
  private Integer minVersionCode;

  @Column(name = "max_version_code")
  private Integer maxVersionCode;
}
