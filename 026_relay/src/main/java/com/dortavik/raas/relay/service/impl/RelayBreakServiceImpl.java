/*
 * Records rest breaks for relay pilots. The public createBreak maps a DTO to a RelayPilotBreak
 * entity and saves it. The three trip-based methods pass a break-type label and
 * Constants.BUFFER_HOURS in milliseconds to a private overload, which fills the DTO from the trip
 * and calls the public createBreak. getBreakBySection reads breaks back by section id.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.relay.dto.RelayPilotBreakDTO;
import com.dortavik.raas.relay.entity.mysql.RelayPilotBreak;
import com.dortavik.raas.relay.entity.mysql.section.PilotTrip;
import com.dortavik.raas.relay.repository.mysql.RelayPilotBreakRepository;
import com.dortavik.raas.relay.service.RelayBreakService;
import com.dortavik.raas.relay.utils.Constants;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class RelayBreakServiceImpl implements RelayBreakService {
  private static final Logger log = LoggerFactory.getLogger(RelayBreakServiceImpl.class);
  
  private final RelayPilotBreakRepository relayPilotBreakRepository;

  @Override
  public RelayPilotBreak createBreak(RelayPilotBreakDTO relayPilotBreakDTO) {
    return relayPilotBreakRepository.save(convert(relayPilotBreakDTO));
  }

  @Override
  public List<RelayPilotBreak> getBreakBySection(Long sectionId) {
    return relayPilotBreakRepository.findByBreakSectionId(sectionId);
  }

  @Override
  public RelayPilotBreak createBreakForMissedTrip(PilotTrip pilotTrip) {
    // BUFFER_HOURS is cut to an int and converted to milliseconds, so a value of 8 gives
    // 28,800,000 ms; the same length is used for missed, completed and timed-out trips.
    return createBreak(
        pilotTrip,
        "Missed Trip",
        TimeUnit.HOURS.toMillis(Constants.BUFFER_HOURS.intValue()));
  }

  @Override
  public RelayPilotBreak createBreakForCompletedTrip(PilotTrip pilotTrip) {
    return createBreak(
        pilotTrip,
        "Resting Time",
        TimeUnit.HOURS.toMillis(Constants.BUFFER_HOURS.intValue()));
  }

  @Override
  public RelayPilotBreak createBreakForTimeoutTrip(PilotTrip pilotTrip) {
    return createBreak(
        pilotTrip,
        "Timeout Trip",
        TimeUnit.HOURS.toMillis(Constants.BUFFER_HOURS.intValue()));
  }

  /**
   * This builds the DTO from the trip so that all three trip-based breaks are saved through the
   * same createBreak and convert path.
   */
  private RelayPilotBreak createBreak(PilotTrip pilotTrip, String breakType, Long breakTime) {

    RelayPilotBreakDTO relayPilotBreakDTO = new RelayPilotBreakDTO();

    // The break goes to the delegateId when one is set, otherwise to the assignee. For a trip made
    // by delegateTrip in PilotTripServiceImpl, the delegateId is the pilot who handed the trip
    // over.
    if (pilotTrip.getDelegateId() != null) {
      relayPilotBreakDTO.setPilotId(pilotTrip.getDelegateId());
    } else {
      relayPilotBreakDTO.setPilotId(pilotTrip.getAssigneeId());
    }

    // This reads the section id through the trip's relay section, so the trip must have one.
    relayPilotBreakDTO.setSectionId(pilotTrip.getRelaySection().getId());
    relayPilotBreakDTO.setBreakType(breakType);
    relayPilotBreakDTO.setBreakTimeInMillis(breakTime);
    return createBreak(relayPilotBreakDTO);
  }

  /**
   * Only pilot id, break length, section id and break type are copied; every other entity field is
   * left at its builder default.
   */
  private RelayPilotBreak convert(RelayPilotBreakDTO relayPilotBreakDTO) {
    return RelayPilotBreak.builder()
        .pilotId(relayPilotBreakDTO.getPilotId())
        .breakTimeInMillis(relayPilotBreakDTO.getBreakTimeInMillis())
        .breakSectionId(relayPilotBreakDTO.getSectionId())
        .breakType(relayPilotBreakDTO.getBreakType())
        .build();
  }

}
