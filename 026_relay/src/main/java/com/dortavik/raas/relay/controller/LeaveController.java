/*
 * REST endpoints under /leave record, list and revoke leave for relay pilots. Each endpoint hands
 * off to RelayPilotLeaveService and wraps the outcome in a GenericResponseDto. Handlers that
 * change state return TRUE once the service returns, so errors reach the client only as
 * exceptions.
 */
package com.dortavik.raas.relay.controller;

import static java.lang.Boolean.TRUE;

import com.dortavik.raas.relay.dto.RelayPilotLeaveDTO;
import com.dortavik.raas.relay.service.RelayPilotLeaveService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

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
@RequestMapping("/leave")
public class LeaveController {

  private final RelayPilotLeaveService leaveService;

  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
                    dataType = "string", paramType = "header")
  @PostMapping("/")
  public GenericResponseDto<Boolean> getDelegatePilotOptions(@Valid @RequestBody RelayPilotLeaveDTO leaveDTO) {
    // Bound to POST /leave/ with the trailing slash. @Valid runs bean validation on the body
    // first, so a body that breaks a constraint is rejected before the service is called and
    // nothing is stored.
    leaveService.createRelayPilotLeave(leaveDTO);
    return new GenericResponseDto<>(TRUE);
  }

  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @GetMapping("/leave-before")
  public GenericResponseDto<List<RelayPilotLeaveDTO>> getPilotLeavesBefore(@RequestParam("pilotId") String pilotId,
                                                                                 @RequestParam("timestamp") Long timestamp) {
    // Both parameters are required, and the timestamp is passed through as given; how it bounds
    // the returned planned leaves is decided by the service.
    return new GenericResponseDto<>(leaveService.getPlannedLeavesForRelayPilot(pilotId, timestamp));
  }

  @ApiImplicitParam(name = "Service-key", value = "Authorization Key", required = true,
      dataType = "string", paramType = "header")
  @PutMapping("/revoke")
  public GenericResponseDto<Boolean> revokeLeave(@RequestParam("leaveId") Long leaveId) {
    // The leave is identified only by its numeric id from the query string, and TRUE is returned
    // when the service call finishes without an exception.
    leaveService.revokeLeave(leaveId);
    return new GenericResponseDto<>(TRUE);
  }
}
