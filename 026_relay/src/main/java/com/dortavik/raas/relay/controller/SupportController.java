/*
 * Exposes support endpoints under /support that unwrap request bodies and hand them to three
 * injected services, returning nothing or a GenericResponseDto. Pilot upserts go to
 * RelayPilotService, dry-run creation goes to Facade, and pilot lookup and assignment for a
 * vehicle go to SupportService. The controller holds no state besides these services, so calls
 * need no order. Any exception thrown below reaches RaasRelayExceptionHandler, which builds the
 * error body.
 */
package com.dortavik.raas.relay.controller;

import com.dortavik.raas.metadata.dtos.ListRequest;
import com.dortavik.raas.relay.dto.RelayPilotLiteDTO;
import com.dortavik.raas.relay.dto.RelayPilotNodeDTO;
import com.dortavik.raas.relay.dto.RelayPilotUpsertDTO;
import com.dortavik.raas.relay.dto.RestrictedRelayPilotUpsertDTO;
import com.dortavik.raas.relay.service.Facade;
import com.dortavik.raas.relay.service.RelayPilotService;
import com.dortavik.raas.relay.service.SupportService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/support")
@AllArgsConstructor(onConstructor = @__({@Autowired}))
public class SupportController {

  private final RelayPilotService pilotService;
  private final SupportService supportService;
  private final Facade facade;

  // The whole content list of the ListRequest wrapper is forwarded in one call; the service
  // receives it as sent.
  @PostMapping(value = "/upsert-pilot")
  public void upsertPilot(@Valid @RequestBody ListRequest<RelayPilotUpsertDTO> pilotUpsertDTO) {
    pilotService.upsertPilot(pilotUpsertDTO.getContent());
  }

  @PostMapping(value = "/restricted-upsert-pilot")
  public void restrictedUpsertPilot(
          @Valid @RequestBody ListRequest<RestrictedRelayPilotUpsertDTO> pilotUpsertDTO) {
    pilotService.restrictedUpsertPilot(pilotUpsertDTO.getContent());
  }

  // The Service-key header is only documented for Swagger here; this class never reads it.
  @PostMapping(value = "/create-dry-run")
  @ApiImplicitParam(
          name = "Service-key",
          value = "Authorization Key",
          required = true,
          dataType = "string",
          paramType = "header"
  )
  public void createDryRun(@Valid @RequestBody RelayPilotNodeDTO relayPilotNodeDTO) {
    // Only the pilot id, home node and current node are forwarded, in that order; other DTO fields
    // are ignored here.
    facade.checkAndCreateDryRun(relayPilotNodeDTO.getPilotId(), relayPilotNodeDTO.getHomeNode(),
        relayPilotNodeDTO.getCurrentNode());
  }

  @ApiImplicitParam(
          name = "Service-key",
          value = "Authorization Key",
          required = true,
          dataType = "string",
          paramType = "header"
  )
  @GetMapping(value = "/pilots/{vehicleNumber}")
  public GenericResponseDto<List<RelayPilotLiteDTO>> getPilotOptionsUnrestricted(
          @PathVariable("vehicleNumber") String vehicleNumber) {
    // The service result is returned as the payload without any change in this method.
    return new GenericResponseDto(supportService.getPilotOptionsUnrestricted(vehicleNumber));
  }

  @ApiImplicitParam(
          name = "Service-key",
          value = "Authorization Key",
          required = true,
          dataType = "string",
          paramType = "header"
  )
  @PutMapping(value = "/pilots/{vehicleNumber}/")
  public GenericResponseDto<Boolean> assignPilotUnrestricted(
          @PathVariable("vehicleNumber") String vehicleNumber,
          @RequestParam("pilotId") String pilotId) {
    supportService.assignPilotUnrestricted(vehicleNumber, pilotId);
    // TRUE is returned whenever the service call returns normally; failures never produce FALSE
    // but surface as exceptions turned into error bodies.
    return new GenericResponseDto(Boolean.TRUE);
  }
}
