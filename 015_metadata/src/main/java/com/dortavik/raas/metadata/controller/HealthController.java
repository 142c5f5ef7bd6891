/*
 * Answers GET /ping with a small status map, so callers can check that the service is up and see
 * which Spring profile it runs under.
 */
package com.dortavik.raas.metadata.controller;

import io.swagger.annotations.ApiImplicitParam;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HealthController {

  private static final String RESPONSE_STATUS_KEY = "status";
  private static final String RESPONSE_ENVIRONMENT_KEY = "environment";
  private static final String RESPONSE_ALIVE = "alive";

  @Autowired
  private Environment environment;

  @RequestMapping(value = "ping", method = RequestMethod.GET)
  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  public Map<String, String> ping() {
    Map<String, String> map = new HashMap<>();
    map.put(RESPONSE_STATUS_KEY, RESPONSE_ALIVE);
    // Only the first active profile is reported: with profiles alpha and beta the map holds status
    // alive and environment alpha, and with no active profile it holds only the status entry.
    if (0 < environment.getActiveProfiles().length) {
      map.put(RESPONSE_ENVIRONMENT_KEY, environment.getActiveProfiles()[0]);
    }
    return map;
  }

}
