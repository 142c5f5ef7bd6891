/*
 * Status rows are matched to vehicles by the number string, not by id;
 * VehicleRepository.getVehicleList joins on that number and lists only vehicles whose active row
 * is ONLINE.
 */
package com.dortavik.raas.metadata.entity.mysql.vehicle;

import com.dortavik.raas.metadata.entity.mysql.base.BaseEntity;
import com.dortavik.raas.metadata.enums.VehicleStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Whether a vehicle (by number) is ONLINE or OFFLINE.
 */
@Entity
@Table(name = "vehicle_status_mapping")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VehicleStatusMapping extends BaseEntity {

  /**
   * Must equal Vehicle's number exactly for the join to match.
   */
  @Column(name = "vehicle_number")
  private String vehicleNumber;

  /**
   * Stored by VehicleStatus constant name.
   */
  @Column(name = "vehicle_status")
  @Enumerated(EnumType.STRING)
  private VehicleStatus vehicleStatus;
}
