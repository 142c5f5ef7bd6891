/*
 * Runs two cron jobs that delegate to MatchingFeedbackService: one expires truck requests still
 * awaiting feedback, and the other activates trucks. Both cron expressions come from properties
 * and are evaluated in the IST zone.
 */
package com.dortavik.raas.supply.scheduler;

import com.dortavik.raas.supply.service.MatchingFeedbackService;
import com.telrenor.athena.transport.exception.TransportException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class Scheduler {

  @Autowired
  private MatchingFeedbackService matchingFeedbackService;

  /**
   * If the service throws, this run ends and Spring's scheduler logs the error, but the job still
   * fires on the next cron tick.
   */
  @Scheduled(cron = "${reject.awaiting.vehicle.request.cron}", zone = "IST")
  public void fetchFeedbackAwaitingVehicleRequestAndReject() throws TransportException {
    log.info("............................Expire Unresponsive Feedback Request Scheduler started..............................");
    matchingFeedbackService.expireAwaitingTruckFeedback();
  }

  @Scheduled(cron = "${activate.vehicle.cron}", zone = "IST")
  public void activateVehicle() throws TransportException {
    log.info("............................Vehicle Activation Scheduler started..............................");
    matchingFeedbackService.activateTruck();
  }

}
