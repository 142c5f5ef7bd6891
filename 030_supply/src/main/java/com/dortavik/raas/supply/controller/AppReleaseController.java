/*
 * Exposes app-version endpoints under /version, each delegating straight to AppReleaseService and
 * wrapping the result in GenericResponseDto. The endpoints check whether a build is supported,
 * return the stored version range for an app, and upsert that range.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.supply.dtos.AppReleaseDTO;
import com.dortavik.raas.supply.entity.mysql.app.AppReleaseMonitor;
import com.dortavik.raas.supply.service.AppReleaseService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@AllArgsConstructor(onConstructor = @__(@Autowired))
@RestController
@RequestMapping("/version")
public class AppReleaseController {

  private final AppReleaseService appReleaseService;

  /**
   * Returns true only when version lies within the active record's inclusive min–max range; an
   * unknown appId raises an exception from the service.
   */
  @GetMapping("/app/check")
  public GenericResponseDto<Boolean> getAppVersion(@RequestParam String appId,
      @RequestParam Integer version) {
    return new GenericResponseDto<>(appReleaseService.validAppVersion(appId, version));
  }

  /**
   * Shares its Java name with the check method and is told apart by its single parameter.
   */
  @GetMapping("/app/upgrade")
  public GenericResponseDto<AppReleaseDTO> getAppVersion(@RequestParam String appId) {
    return new GenericResponseDto<>(appReleaseService.getAppVersion(appId));
  }

  /**
   * The header annotation only documents an Authorization header in Swagger; the method itself
   * does not read it.
   */
  @PostMapping("")
  @ApiImplicitParam(paramType = "header", dataType = "string", name = "Authorization",
          value = "Authorization Key", required = true)
  public GenericResponseDto<AppReleaseMonitor> upsert(@RequestParam String appId,
      @RequestParam Integer minVersion, @RequestParam Integer maxVersion) {
    return new GenericResponseDto<>(appReleaseService.updateVersion(appId, minVersion, maxVersion));
  }
}
