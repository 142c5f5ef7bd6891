/*
 * Stores e-way bill details for an order booking in order_ewaybill_info: bill number, two Long
 * time values, vehicle number, and a whole response DTO in one column. Lombok supplies accessors,
 * builder and constructors.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.eldanex.common.dto.response.EwaybillResponseWithPdfDto;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "order_ewaybill_info")
public class OrderEwayBillInfo extends BaseEntity {

  @Column(name = "order_booking_id")
  private String orderBookingId;

  @Column(name = "ewaybill_number")
  private Long ewayBillNumber;

  @Column(name = "ewaybill_creation_time")
  private Long ewayBillCreatedAt;

  @Column(name = "ewaybill_validity")
  private Long ewayBillValidity;

  @Column(name = "vehicle_number")
  private String vehicleNumber;

  /**
   * The DTO maps to a single column, and no converter is named on this field.
   */
  @Column(name = "ewaybill_metadata")
  private EwaybillResponseWithPdfDto ewayBillMetadata;
}
