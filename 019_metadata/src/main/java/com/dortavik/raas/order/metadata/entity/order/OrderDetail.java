/*
 * JPA entity for one row of the order_detail table, adding order, consignor, vehicle and material
 * fields to the columns it inherits from BaseEntity. Lombok generates accessors, equals, hashCode,
 * toString, a builder and both constructors. The table keeps order_booking_id unique and indexes
 * order_status_id.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Data
@ToString(callSuper = true)
@NoArgsConstructor
@Entity
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor
@Table(name = "order_detail",
    uniqueConstraints = @UniqueConstraint(columnNames = "order_booking_id"),
    indexes = @Index(name = "status_idx", columnList = "order_status_id"))
public class OrderDetail extends BaseEntity {

  @Column(name = "user_id")
  Integer userId;

  @Column(name = "company_id")
  Integer companyId;

  @Column(name = "source_consignor_address_id")
  Integer sourceConsignorAddressId;

  @Column(name = "destination_consignor_address_id")
  Integer destinationConsignorAddressId;

  @Column(name = "source_consignor_lane_code")
  String sourceConsignorLaneCode;

  @Column(name = "destination_consignor_lane_code")
  String destinationConsignorLaneCode;

  @Column(name = "consignor_code")
  String consignorCode;

  @Column(name = "consignor_name")
  String consignorName;

  @Column(name = "vehicle_type_id")
  Integer vehicleTypeId;

  @Column(name = "vehicle_length_id")
  Integer vehicleLengthId;

  @Column(name = "vehicle_weight_id")
  Integer vehicleWeightId;

  @Column(name = "loading_time")
  Long loadingTime;

  /**
   * The field is named orderStatus while its column is order_status_id, so JPQL and criteria
   * queries must use orderStatus; the status_idx index covers this column.
   */
  @Column(name = "order_status_id")
  Integer orderStatus;

  @Column(name = "order_meta_booking_id")
  String orderMetaDataBookingId;

  /**
   * Holds at most six characters, and the unique constraint makes the database reject a second row
   * with the same value.
   */
  @Column(name = "order_booking_id", length = 6)
  String orderBookingId;

  @Column(name = "material_type_id")
  Integer materialTypeId;
}
