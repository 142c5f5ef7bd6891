/*
 * Maps one leg of a trip to the relay_section table, with its sequence, vehicle, origin and
 * destination codes and two ratings. It is the parent of the pilot trips run on it. The three
 * lookup methods scan that list in memory for a trip in a given status.
 */
package com.dortavik.raas.relay.entity.mysql.section;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.relay.enums.PilotTripStatus;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Table(name = "relay_section")
public class RelaySection extends BaseAuditableEntity {

    @Column(name = "trip_id")
    private String tripId;

    @Column(name = "vehicle_number")
    private String vehicleNumber;

    @Column(name = "sequence")
    private Integer sequence;

    @Column(name = "origin_code", nullable = false)
    private String originCode;

    @Column(name = "destination_code", nullable = false)
    private String destinationCode;

    @Column(name = "rating_by_primary")
    private Integer ratingByPrimary;

    @Column(name = "rating_by_relay")
    private Integer ratingByRelay;

    /**
     * Inverse side: the link is stored through PilotTrip.relaySection, and saving or deleting a
     * section cascades to its trips. Reading the list can load it from the database on first
     * access.
     */
    @OneToMany(mappedBy = "relaySection", cascade = CascadeType.ALL)
    private List<PilotTrip> pilotTrips;

    /**
     * Treats a null list as empty. If several trips are RUNNING, findAny may return any one of
     * them. For trips with statuses SCHEDULED and RUNNING, this returns the RUNNING one.
     */
    public Optional<PilotTrip> getRunningPilotTrip() {
        return Optional.ofNullable(pilotTrips).orElse(Collections.emptyList()).stream().filter(pilotTrip ->
                PilotTripStatus.RUNNING.equals(pilotTrip.getPilotTripStatus())).findAny();
    }

    /**
     * Returns at most one SCHEDULED trip, chosen by findAny, or empty when there is none.
     */
    public Optional<PilotTrip> getScheduledTrips() {
        return Optional.ofNullable(pilotTrips).orElse(Collections.emptyList()).stream().filter(pilotTrip ->
                PilotTripStatus.SCHEDULED.equals(pilotTrip.getPilotTripStatus())).findAny();
    }

    /**
     * Empty when no trip is PENDING_CONFIRMATION, for example when the list holds only SCHEDULED
     * and RUNNING trips.
     */
    public Optional<PilotTrip> getPendingConfirmationPilotTrip() {
        return Optional.ofNullable(pilotTrips).orElse(Collections.emptyList()).stream().filter(pilotTrip ->
                PilotTripStatus.PENDING_CONFIRMATION.equals(pilotTrip.getPilotTripStatus())).findAny();
    }
}
