/*
 * JPA entity for a vehicle's tracked state: its position, its remaining distance, the time of the
 * last location update, a primary pilot, and links to the current and upcoming relay sections. Its
 * persist and update callbacks run the base class's audit callbacks first and then set a default
 * update priority if none is present. As a result, every row written through JPA has a non-null
 * priority.
 */
package com.dortavik.raas.relay.entity.mysql;

import com.dortavik.raas.relay.entity.mysql.base.BaseAuditableEntity;
import com.dortavik.raas.relay.entity.mysql.section.RelaySection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Data
@Builder
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "vehicle_tracking")
public class VehicleTracking extends BaseAuditableEntity {

  /**
   * Fallback stored when no priority has been set. For example, a builder-made entity that skips
   * this field is saved with 100.
   */
  private static final int DEFAULT_LAST_UPDATED_BY_PRIORITY = 100;

  @Column(name = "vehicle_number")
  private String vehicleNumber;

  @Column(name = "latitude")
  private Double latitude;

  @Column(name = "longitude")
  private Double longitude;

  @Column(name = "remaining_distance")
  private Double remainingDistance;

  @Column(name = "last_location_updated_at")
  private Long lastLocationUpdatedAt;

  @Column(name = "last_updated_by_priority")
  private Integer lastUpdatedByPriority;

  @Column(name = "primary_pilot")
  private String primaryPilot;

  /**
   * Loading a tracking row also loads this section, and merging the row merges the section too.
   * Persist is not cascaded, so a new section has to be saved before it is linked here.
   */
  @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
  @JoinColumn(name = "current_relay_section_id")
  private RelaySection currentRelaySection;

  @OneToOne(fetch = FetchType.EAGER, cascade = CascadeType.MERGE)
  @JoinColumn(name = "upcoming_relay_section_id")
  private RelaySection upcomingRelaySection;

  @Override
  @PrePersist
  public void onCreate() {
    // The override replaces the inherited callback, so calling super keeps the base class's
    // create-time work running.
    super.onCreate();
    // An explicit value such as 5 is kept, and only null is replaced.
    if (lastUpdatedByPriority == null) {
      lastUpdatedByPriority = DEFAULT_LAST_UPDATED_BY_PRIORITY;
    }
  }

  @Override
  @PreUpdate
  protected void onUpdate() {
    // As on create, the inherited update callback runs only because it is called here.
    super.onUpdate();
    // This covers rows whose priority was cleared after loading, so an update never writes a null.
    if (lastUpdatedByPriority == null) {
      lastUpdatedByPriority = DEFAULT_LAST_UPDATED_BY_PRIORITY;
    }
  }
}
