/*
 * Maps one pilot's assignment on a relay section to the pilot_trip table. It holds the assignee,
 * an optional delegate, a rejection reason, a duty flag, start and close times as Long values, a
 * dry-run flag and a required status.
 */
package com.dortavik.raas.relay.entity.mysql.section;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.relay.enums.PilotTripStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
@Table(name = "pilot_trip")
public class PilotTrip extends BaseAuditableEntity {

    @Column(name = "assignee_id", nullable = false)
    private String assigneeId;

    @Column(name = "delegate_id")
    private String delegateId;

    @Column(name = "rejection_reason")
    private String rejectionReason;

    @Column(name = "reported_for_duty")
    private Boolean reportedForDuty;

    @Column(name = "closed_timestamp")
    private Long closedTimestamp;

    @Column(name = "start_timestamp")
    private Long startTimestamp;

    @Column(name = "is_dry_run")
    private Boolean isDryRun;

    /**
     * Stored as the enum constant's name, so renaming a PilotTripStatus constant leaves rows
     * holding the old name unmappable.
     */
    @Column(name = "status", nullable = false)
    @Enumerated(EnumType.STRING)
    private PilotTripStatus pilotTripStatus;

    /**
     * Owning side of RelaySection.pilotTrips. The relay_section_id column is written from this
     * field, so a trip is linked to a section only by setting it here. The section is loaded
     * eagerly with the trip.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "relay_section_id")
    private RelaySection relaySection;
}
