/*
 * Exposes a single GET route, /utils/config, which returns UtilService's configuration map wrapped
 * in GenericResponseDto. Unlike the other controllers it declares no Service-key header in its API
 * documentation, and any exception from the service propagates to Spring's error handling.
 */
package com.dortavik.raas.metadata.controller;

import com.dortavik.raas.metadata.service.UtilService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Miscellaneous utility controller
 */
@RestController
@RequestMapping("/utils")
@RequiredArgsConstructor(onConstructor = @__({@Autowired}))
public class UtilsController {

  private static final Logger log = LoggerFactory.getLogger(UtilsController.class);

  private final UtilService utilService;

  @RequestMapping(value = "/config", method = RequestMethod.GET)
  public GenericResponseDto<Map<String, Object>> getConfig(){
    return new GenericResponseDto<>(utilService.getConfig());
  }

}
