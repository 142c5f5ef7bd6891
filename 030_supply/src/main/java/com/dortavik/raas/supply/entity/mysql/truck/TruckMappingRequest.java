/*
 * JPA entity for the truck_mapping_request table, recording a request that ties a truck number to
 * an order for a supplier, with the time it was placed. It also holds an optional feedback value
 * and a feedback expiry time. Lombok generates the accessors, a builder and both constructors.
 */
package com.dortavik.raas.supply.entity.mysql.truck;

import com.dortavik.raas.supply.entity.mysql.base.BaseEntity;
import com.dortavik.raas.supply.enums.VehicleFeedbackEnum;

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

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "truck_mapping_request")
public class TruckMappingRequest extends BaseEntity {

  @Column(name = "truck_number", nullable = false)
  private String truckNumber ;

  @Column(name = "order_id", nullable = false)
  private String orderId ;

  @Column(name = "supplier_id", nullable = false)
  private String supplierId ;

  @Column(name = "request_placement_time", nullable = false)
  private Long requestPlacementTime ;

  /**
   * Stored as the enum constant's name, so renaming a VehicleFeedbackEnum constant leaves existing
   * rows unreadable.
   */
  @Column(name = "feedback")
  @Enumerated(value = EnumType.STRING)
  private VehicleFeedbackEnum feedback;

  /**
   * Nullable, like feedback, unlike the four request columns above, which are all declared
   * non-null.
   */
  @Column(name = "feedback_expiration_time")
  private Long feedbackExpirationTime;

}
