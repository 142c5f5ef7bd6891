/*
 * Maps one row of vehicle_unavailability, pairing a vehicle with a start and end time that are
 * both held as primitive longs.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "vehicle_unavailability")
public class VehicleUnavailability extends BaseEntity {

    /**
     * Every entity operation except removal cascades to the linked Vehicle, which is loaded eagerly
     * with each row and joined through vehicle_number.
     */
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH},
            fetch = FetchType.EAGER)
    @JoinColumn(name = "vehicle_number")
    @NotNull
    private Vehicle vehicle;

    /**
     * This is a primitive long, so a builder call that omits it leaves 0, never null.
     */
    @Column(name = "start_time")
    private long startTime;


    @Column(name = "end_time")
    private long endTime;

}
