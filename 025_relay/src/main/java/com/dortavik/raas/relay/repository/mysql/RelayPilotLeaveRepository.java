/*
 * Spring Data JPA repository for RelayPilotLeave rows, combining status-filtered derived queries
 * with a JPQL query that widens each leave window by a buffer when testing a timestamp.
 */
package com.dortavik.raas.relay.repository.mysql;

import com.dortavik.raas.relay.entity.mysql.RelayPilotLeave;
import com.dortavik.raas.relay.enums.PilotLeaveStatus;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RelayPilotLeaveRepository extends JpaRepository<RelayPilotLeave, Long> {

  /**
   * Returns leaves starting strictly after the given timestamp in the given status; inactive rows
   * are not filtered out.
   */
  List<RelayPilotLeave> findAllByPilotIdAndLeaveStartTimestampAfterAndLeaveStatus(String pilotId,
    Long leaveStartTimestamp, PilotLeaveStatus status);

  /**
   * A leave matches when start minus buffer is before timestamp and end plus buffer is after it.
   * With start 1000, end 2000, buffer 100, timestamp 950 matches because 900 < 950 and 2100 > 950.
   * Status is fixed to the literal APPROVED.
   */
  @Query("select relayLeave from RelayPilotLeave relayLeave where  relayLeave.pilotId in :pilotIds "
    + " and relayLeave.leaveStartTimestamp - :bufferTime < :timestamp "
    + " and relayLeave.leaveEndTimestamp + :bufferTime > :timestamp and relayLeave.isActive = true "
    + " and relayLeave.leaveStatus='APPROVED' ")
  List<RelayPilotLeave> findByPilotIdInAndLeaveStartTimestampBeforeAndLeaveEndTimestampAfterAndLeaveStatusApproved(
    @Param("pilotIds") List<String> pilotIds, @Param("timestamp") Long timestamp,
    @Param("bufferTime") Long bufferTime);

  /**
   * before is compared with leaveStartTimestamp and after with leaveEndTimestamp, both strictly;
   * passing one instant for both counts leaves covering it, with no isActive filter.
   */
  Long countByPilotIdAndLeaveStartTimestampBeforeAndLeaveEndTimestampAfterAndLeaveStatus(String pilotId, Long before, Long after, PilotLeaveStatus status);
}
