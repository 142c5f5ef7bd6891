/*
 * Main REST surface of the relay service under /relay. It covers pilot lookup, trip offers
 * (accept, reject, complete, delegate), relay section handshakes and ratings, vehicle location and
 * next-stop queries. Most handlers pass their parameters straight to Facade or to one of four
 * services and wrap the result in GenericResponseDto. Handlers with no result return TRUE after
 * the call, so failures reach the client only as exceptions. The Swagger annotations document a
 * required Service-key header for most endpoints but do not enforce it.
 */
package com.dortavik.raas.relay.controller;

import static java.lang.Boolean.TRUE;

import com.dortavik.raas.metadata.dtos.VehicleDto;
import com.dortavik.raas.relay.dto.NodeAndRelayPilotDto;
import com.dortavik.raas.relay.dto.RelayPilotDTO;
import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;
import com.dortavik.raas.relay.dto.RelayPilotTripDTO;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.service.Facade;
import com.dortavik.raas.relay.service.PilotTripService;
import com.dortavik.raas.relay.service.RelayPilotService;
import com.dortavik.raas.relay.service.RelaySectionService;
import com.dortavik.raas.relay.service.VehicleClientService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor(onConstructor = @__(@Autowired))
@RequestMapping("/relay")
public class RelayController {

  /**
   * Most trip endpoints go through this facade; the other four services handle narrower lookups
   * and updates called directly.
   */
  private final Facade facade;
  private final RelayPilotService relayPilotService;
  private final PilotTripService pilotTripService;
  private final RelaySectionService relaySectionService;
  private final VehicleClientService vehicleClientService;

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/delegate")
  public GenericResponseDto<List<RelayPilotLiteDTO>> getDelegatePilotOptions(
      @RequestParam("pilotId") String pilotId) {
    // Here pilotId is mandatory, unlike the accept, reject and trip listing endpoints where it may
    // be left out.
    return new GenericResponseDto<>(facade.getDelegatePilotOptions(pilotId));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/complete")
  public GenericResponseDto<Boolean> completeTrip(@RequestParam("pilotId") String pilotId) {
    // pilotId is required; the facade performs the completion, and any failure it raises
    // propagates to the client.
    facade.completeTrip(pilotId);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/reject")
  public GenericResponseDto<Boolean> rejectTrip(
      @RequestParam(value = "pilotId", required = false) String pilotId,
      @RequestParam("reason") String reason) {
    // pilotId is optional, so a request without it passes null to the facade, which then has to
    // work out the pilot itself; reason is always required.
    facade.rejectTrip(pilotId, reason);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/accept")
  public GenericResponseDto<Boolean> acceptTrip(
      @RequestParam(value = "pilotId", required = false) String pilotId) {
    // Same optional pilotId handling as reject: a missing value reaches confirmTrip as null.
    facade.confirmTrip(pilotId);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @PostMapping("/nextPilotAndStop")
  public GenericResponseDto<List<NodeAndRelayPilotDto>> nextPilotAndStop(
      @RequestBody List<String> vehicleNumbers) {
    // Takes the vehicle numbers as a JSON array body, for example ["V1","V2"], and returns the
    // list the facade builds from them. The facade decides that list's order and size.
    return new GenericResponseDto<>(facade.getNextStopAndRelayPilot(vehicleNumbers));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/mark-relay-section-missed")
  public GenericResponseDto<Boolean> markSectionWithoutRelay(
      @RequestParam("originNode") String originNode, @RequestParam("tripId") String tripId) {
    // Both originNode and tripId are required; together they identify the section the facade
    // marks.
    facade.markSectionWithoutRelay(originNode, tripId);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @PutMapping(value = "/vehicle-location")
  public GenericResponseDto<Boolean> updateVehicleLocation(
      @RequestParam("vehicleNumber") String vehicleNumber,
      @RequestParam("latitude") Double latitude,
      @RequestParam("longitude") Double longitude,
      @RequestParam(value = "timestamp", required = false) Long timestamp) {
    // When timestamp is omitted, the server's current epoch milliseconds are used instead. orElse
    // takes a plain value, so DateTime.now() is evaluated on every call even when a timestamp is
    // supplied.
    facade.updateVehicleLocation(
        vehicleNumber, latitude, longitude, Optional.ofNullable(timestamp).orElse(DateTime.now().getMillis()));
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot")
  public GenericResponseDto<RelayPilotDTO> getPilot() {
    // Takes no parameters, so the service decides on its own which pilot to return.
    return new GenericResponseDto<>(relayPilotService.getRelayPilot());
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/supplierInfo")
  public GenericResponseDto<VehicleDto> getSupplierInfo(@RequestParam String vehicleNumber) {
    // An empty Optional from the vehicle client becomes a RaasRelayException with the message
    // "Invalid vehicle Number" rather than a null payload.
    return new GenericResponseDto<>(
        vehicleClientService
            .getVehicleDetails(vehicleNumber)
            .orElseThrow(() -> new RaasRelayException("Invalid vehicle Number")));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/phoneNumber")
  public GenericResponseDto<RelayPilotDTO> getPilot(
      @RequestParam("phoneNumber") String phoneNumber) {
    // Overloads getPilot with a lookup by phone number; Spring routes by path, so the shared Java
    // name has no effect on the mapping.
    return new GenericResponseDto<>(relayPilotService.getRelayPilot(phoneNumber));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/pendingTrip")
  public GenericResponseDto<RelayPilotTripDTO> getPilotPendingTrip(
      @RequestParam(value = "pilotId", required = false) String pilotId) {
    // pilotId is optional; a missing value reaches the facade as null.
    return new GenericResponseDto<>(facade.getPilotPendingTrip(pilotId));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/trip/all")
  public GenericResponseDto<List<RelayPilotTripDTO>> getAllCurrentPilotTrips(
      @RequestParam(value = "pilotId", required = false) String pilotId) {
    // Returns every trip the facade lists for the pilot, whereas /pilot/trip/current returns a
    // single trip.
    return new GenericResponseDto<>(facade.getAllPilotTrips(pilotId));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/trip/current")
  public GenericResponseDto<RelayPilotTripDTO> getTopCurrentTrip(
      @RequestParam(value = "pilotId", required = false) String pilotId) {
    return new GenericResponseDto<>(facade.getCurrentPilotTrip(pilotId));
  }

  /**
   * Unlike its neighbours, this endpoint documents no Service-key header, and the delegation is
   * done by PilotTripService rather than the facade.
   */
  @PostMapping("/pilot/trip/delegateTo")
  public GenericResponseDto<Boolean> delegateTo(
      @RequestParam("pilotId") String pilotId,
      @RequestParam("delegatedPilotId") String delegatedPilotId) {
    pilotTripService.delegateTrip(pilotId, delegatedPilotId);
    return new GenericResponseDto<>(TRUE);
  }

  @PostMapping("/assign/pilot/")
  public GenericResponseDto<Boolean> assignPilot(
      @RequestParam("vehicle-number") String vehicleNumber,
      @RequestParam("pilotId") String pilotId,
      @RequestParam("eta") Long eta) {
    // Passes the fixed flag true as the fourth argument, alongside the eta from the query string;
    // the candidate lookup below passes the same flag.
    facade.assignRelayPilotAndUpdateETA(vehicleNumber, pilotId, eta, true);
    return new GenericResponseDto<>(TRUE);
  }

  /**
   * Shares the Java name assignPilot with the POST above but maps to its own GET path and returns
   * the candidate pilots the facade finds for the vehicle and eta.
   */
  @GetMapping("/possible/pilots/")
  public GenericResponseDto<List<RelayPilotLiteDTO>> assignPilot(
      @RequestParam("vehicle-number") String vehicleNumber, @RequestParam("eta") Long eta) {
    return new GenericResponseDto<>(facade.getRelayPilots(vehicleNumber, eta, true));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/trip/qr")
  public GenericResponseDto<String> getQR(
      @RequestParam("tripCode") String tripCode, @RequestParam("node") String node) {
    // The service takes node first and tripCode second, the reverse of the request parameter
    // order.
    return new GenericResponseDto<>(pilotTripService.getQrForPilotTrip(node, tripCode));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/trip/passphrase")
  public GenericResponseDto<String> getPassPhrase(
      @RequestParam("tripCode") String tripCode, @RequestParam("node") String node) {
    // Same reversed order as the QR call: node first, then tripCode.
    return new GenericResponseDto<>(
        pilotTripService.getPassPhraseForPilotTrip(node, tripCode));
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/trip/verifyHandShake")
  public GenericResponseDto<Boolean> verifyTripHandShake(
      @RequestParam("pilotId") String pilotId, @RequestParam("key") String key) {
    // The response is TRUE whenever verifyHandshake returns normally, so a key that does not match
    // can only surface as an exception from the facade.
    facade.verifyHandshake(pilotId, key);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/primary/rating")
  public GenericResponseDto<Boolean> ratingByPrimaryPilot(
      @RequestParam("tripId") String tripId,
      @RequestParam("sequence") Integer sequence,
      @RequestParam("rating") Integer rating) {
    // The primary pilot's rating addresses the section by tripId and its sequence number, while
    // the relay pilot's rating below addresses it by pilotTripId.
    relaySectionService.setRatingByPrimaryPilot(tripId, sequence, rating);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(
      name = "Service-key",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping("/pilot/relay/rating")
  public GenericResponseDto<Boolean> ratingByRelayPilot(
      @RequestParam("pilotTripId") Long pilotTripId, @RequestParam("rating") Integer rating) {
    // The rating is passed through unchanged, so any range check is left to RelaySectionService.
    relaySectionService.setRatingByRelayPilot(pilotTripId, rating);
    return new GenericResponseDto<>(TRUE);
  }
}
