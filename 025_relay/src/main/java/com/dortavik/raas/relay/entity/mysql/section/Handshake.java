/*
 * Maps the handshake table: a required QR value of up to 1024 characters, an optional passphrase,
 * and a one-to-one link to a pilot trip through pilot_trip_id.
 */
package com.dortavik.raas.relay.entity.mysql.section;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "handshake")
public class Handshake extends BaseAuditableEntity {

    @Column(name = "qr_code", nullable = false, length = 1024)
    private String qr;

    @Column(name = "passphrase")
    private String passphrase;

    /**
     * The trip is loaded together with the handshake, and every persistence operation, removal
     * included, cascades to it.
     */
    @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @JoinColumn(name = "pilot_trip_id")
    private PilotTrip pilotTrip;
}
