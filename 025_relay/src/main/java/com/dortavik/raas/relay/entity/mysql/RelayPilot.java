/*
 * JPA entity mapping one row of the relay_pilot table, with Lombok generating accessors, a builder
 * and both constructors; audit columns come from BaseAuditableEntity and, because equality calls
 * the superclass, take part in equals and hashCode.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "relay_pilot")
public class RelayPilot extends BaseAuditableEntity {

  @Column(name = "pilot_id")
  private String pilotId;

  @Column(name = "name")
  private String name;

  @Column(name = "email")
  private String email;

  @Column(name = "phone")
  private String phone;

  @Column(name = "home_node")
  private String homeNode;

  @Column(name = "current_node")
  private String currentNode;

  @Column(name = "in_transit")
  private Boolean inTransit;

  @Column(name = "next_available_timestamp")
  private Long nextAvailableTimestamp;

  /**
   * The field name differs from its column, so JPQL and criteria queries use s3Image while native
   * SQL uses image.
   */
  @Column(name = "image")
  private String s3Image;

  @Column(name = "rating")
  private Double rating;

  @Column(name = "license_number")
  private String licenseNumber;

  @Column(name = "language")
  private String language;

}
