/*
 * Stores pilot leave records and answers availability questions against them. New leaves are
 * checked by validate and then converted into entities for saving. Upcoming-leave lists and
 * availability checks look only at APPROVED leaves. Revoking marks a future leave REVOKED and
 * keeps the record. The availability checks widen the asked-for time by Constants.BUFFER_HOURS
 * hours on each side, converted to milliseconds.
 */
package com.dortavik.raas.relay.service.impl;

import com.dortavik.raas.relay.dto.RelayPilotLeaveDTO;
import com.dortavik.raas.relay.entity.mysql.RelayPilotLeave;
import com.dortavik.raas.relay.enums.PilotLeaveStatus;
import com.dortavik.raas.relay.exception.RaasRelayException;
import com.dortavik.raas.relay.repository.mysql.RelayPilotLeaveRepository;
import com.dortavik.raas.relay.service.RelayPilotLeaveService;
import com.dortavik.raas.relay.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class RelayPilotLeaveServiceImpl implements RelayPilotLeaveService {

  private final RelayPilotLeaveRepository leaveRepository;

  @Override
  public void createRelayPilotLeave(RelayPilotLeaveDTO relayPilotLeave) {
    // validate throws RaasRelayException before anything reaches the repository, so a rejected
    // leave leaves no row behind.
    validate(relayPilotLeave);
    // The status is copied from the DTO as given; nothing here forces a new leave into a
    // particular status.
    leaveRepository.save(convert(relayPilotLeave));
  }

  @Override
  public List<RelayPilotLeaveDTO> getPlannedLeavesForRelayPilot(String pilotId, Long timestamp) {
    // Only APPROVED leaves that start after the timestamp are returned, so a leave that began
    // earlier and is still running is left out.
    return leaveRepository
        .findAllByPilotIdAndLeaveStartTimestampAfterAndLeaveStatus(
            pilotId, timestamp, PilotLeaveStatus.APPROVED).stream().map(this::convert)
        .collect(
            Collectors.toList());
  }

  @Override
  @Transactional
  public void revokeLeave(Long leaveId) {
    // An unknown id fails here with "Invalid leave id" before any time check is made.
    RelayPilotLeave relayPilotLeave = leaveRepository.findById(leaveId)
        .orElseThrow(() -> new RaasRelayException("Invalid leave id"));
    // A leave whose start is already behind the current clock cannot be revoked, even if it is
    // still in progress: a leave that started an hour ago and ends tomorrow is rejected.
    if (relayPilotLeave.getLeaveStartTimestamp() < DateTime.now().getMillis()) {
      throw new RaasRelayException("Cannot revoke past leave");
    }
    // The record is kept and only its status changes, so it drops out of the APPROVED-only queries
    // in this class.
    relayPilotLeave.setLeaveStatus(PilotLeaveStatus.REVOKED);
    leaveRepository.save(relayPilotLeave);
  }

  @Override
  public boolean isPilotAvailable(String pilotId, Long timestamp) {
    // A leave blocks the pilot if it starts before timestamp plus the buffer and ends after
    // timestamp minus the buffer. With a 2-hour buffer and timestamp 12:00, a leave from 09:00 to
    // 15:00 counts and so does one from 11:00 to 13:00.
    return leaveRepository
        .countByPilotIdAndLeaveStartTimestampBeforeAndLeaveEndTimestampAfterAndLeaveStatus(
            pilotId, timestamp + TimeUnit.HOURS.toMillis(Constants.BUFFER_HOURS),
            timestamp - TimeUnit.HOURS.toMillis(Constants.BUFFER_HOURS),
            PilotLeaveStatus.APPROVED) == 0;
  }

  @Override
  public List<String> unavailablePilots(List<String> pilotIds, Long timestamp) {
    // A null or empty list returns a new empty list without calling the repository.
    if (CollectionUtils.isEmpty(pilotIds)) {
      return new ArrayList<>(0);
    }
    // The buffer is passed in milliseconds. Each returned leave adds its pilot id, so a pilot with
    // two matching leaves appears twice.
    return leaveRepository
        .findByPilotIdInAndLeaveStartTimestampBeforeAndLeaveEndTimestampAfterAndLeaveStatusApproved(
            pilotIds, timestamp, TimeUnit.HOURS.toMillis(Constants.BUFFER_HOURS)).stream()
        .map(RelayPilotLeave::getPilotId)
        .collect(Collectors.toList());
  }

  private RelayPilotLeaveDTO convert(RelayPilotLeave relayPilotLeave) {
    return RelayPilotLeaveDTO.builder()
        .id(relayPilotLeave.getId())
        .pilotId(relayPilotLeave.getPilotId())
        .leaveStatus(relayPilotLeave.getLeaveStatus())
        .leaveEndTimestamp(relayPilotLeave.getLeaveEndTimestamp())
        .leaveStartTimestamp(relayPilotLeave.getLeaveStartTimestamp())
        .build();
  }

  /**
   * No id is copied, so the built entity carries none of the DTO's id and is stored as a new
   * leave.
   */
  private RelayPilotLeave convert(RelayPilotLeaveDTO relayPilotLeave) {
    return RelayPilotLeave.builder()
        .pilotId(relayPilotLeave.getPilotId())
        .leaveStatus(relayPilotLeave.getLeaveStatus())
        .leaveEndTimestamp(relayPilotLeave.getLeaveEndTimestamp())
        .leaveStartTimestamp(relayPilotLeave.getLeaveStartTimestamp())
        .build();
  }

  private void validate(RelayPilotLeaveDTO relayPilotLeave) {
    // The start is compared with the current time in milliseconds, so a leave starting a minute
    // ago is refused.
    if (relayPilotLeave.getLeaveStartTimestamp() < DateTime.now().getMillis()) {
      throw new RaasRelayException("Cannot raise leave for past days");
    }
    // A start equal to the end passes this check; only a start strictly after the end is refused.
    if (relayPilotLeave.getLeaveStartTimestamp() > relayPilotLeave.getLeaveEndTimestamp()) {
      throw new RaasRelayException("Leave start after leave end not allowed");
    }
  }
}
