/*
 * Exposes two manual HTTP triggers for the relay pilot search job: one runs a search and the other
 * creates dry-run trips. Both return no body, so a caller learns of a failure only through the
 * error status an exception produces.
 */
package com.dortavik.raas.relay.controller;

import com.dortavik.raas.relay.scheduler.RelayPilotSearch;

import io.swagger.annotations.ApiImplicitParam;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor(onConstructor = @__(@Autowired))
@RequestMapping("/schedule")
public class SchedulerController {

  private final RelayPilotSearch relayPilotSearch;

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/search-pilot", method = RequestMethod.GET)
  public void run() {
    // Runs searchRelayPilots synchronously on the request thread, so the request lasts as long as
    // the search does.
    relayPilotSearch.searchRelayPilots();
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @RequestMapping(value = "/dry-run", method = RequestMethod.GET)
  public void dryRun() {
    // Also runs on the request thread, calling createDryRunTrips directly.
    relayPilotSearch.createDryRunTrips();
  }
}
