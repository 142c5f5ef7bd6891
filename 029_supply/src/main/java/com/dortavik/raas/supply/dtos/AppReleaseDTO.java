/*
 * Holds an app identifier, its minimum and maximum version codes and an upgrade message, with
 * Lombok accessors and constructors.
 */
package com.dortavik.raas.supply.dtos;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AppReleaseDTO {

  private Integer minVersionCode;
  private String appId;
  private Integer maxVersionCode;
  private String appUpgradeMessage;
}
