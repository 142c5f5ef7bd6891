/*
 * Answers GET ping with a small map saying the service is alive and, when at least one Spring
 * profile is active, naming the first one. For example, active profiles prod and blue give
 * {status: alive, environment: prod}. The map is rebuilt on each call, so nothing is shared
 * between requests.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.supply.service.MatchingFeedbackService;
import com.telrenor.athena.base.exception.ProcessingException;
import com.telrenor.athena.base.exception.TransportException;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class HealthController {

  private static final Logger log = LoggerFactory.getLogger(HealthController.class);

  private static final String RESPONSE_STATUS_KEY = "status";
  private static final String RESPONSE_ENVIRONMENT_KEY = "environment";
  private static final String RESPONSE_ALIVE = "alive";

  @Autowired
  private Environment environment;

  @Autowired
  private MatchingFeedbackService matchingFeedbackService;

  @RequestMapping(value = "ping", method = RequestMethod.GET)
  public Map<String, String> ping() throws ProcessingException, TransportException {
    // Logs the start time of every ping, so frequent health probes add one info line each.
    log.info("health check started at :"+Instant.now().toString());
    final Map<String, String> map = new HashMap<>();
    map.put(RESPONSE_STATUS_KEY, RESPONSE_ALIVE);
    // With no active profiles the environment key is left out entirely rather than set to null,
    // and callers then see only status.
    if (0 < environment.getActiveProfiles().length) {
      map.put(RESPONSE_ENVIRONMENT_KEY, environment.getActiveProfiles()[0]);
    }

    return map;
  }
}
