/*
 * Holds the POD detail for one order booking as a row in order_pod_detail, with a physical and a
 * digital status, a docket number, two time values and an approval flag. Lombok builds the
 * accessors, the builder and both constructors.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.converter.DigitalPodStatusConverter;
import com.dortavik.raas.order.metadata.converter.PhysicalPodStatusConverter;
import com.dortavik.raas.order.metadata.entity.base.BaseEntity;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatus;
import com.dortavik.raas.order.metadata.enums.PhysicalPodStatus;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The unique constraint allows at most one row per order_booking_id. Equality and hash code use
 * only the fields declared here, while toString also includes the BaseEntity part.
 */
@Entity
@Table(name = "order_pod_detail",
 uniqueConstraints = @UniqueConstraint(columnNames = "order_booking_id"))
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class OrderPODDetail extends BaseEntity {

  /**
   * This is the unique key that links the row to its booking.
   */
  @Column(name = "order_booking_id")
  private String orderBookingId;

  /**
   * The converter, not JPA's default enum mapping, decides what is stored in physical_status.
   */
  @Column(name = "physical_status")
  @Convert(converter = PhysicalPodStatusConverter.class)
  private PhysicalPodStatus physicalPodStatus;

  @Column(name = "digital_status")
  @Convert(converter = DigitalPodStatusConverter.class)
  private DigitalPodStatus digitalPodStatus;

  @Column(name = "docket_number")
  private String docketNumber;

  /**
   * The field name differs from the column name, so queries must use podDeliveredTime.
   */
  @Column(name = "pod_delivered_to_consignor_time")
  private Long podDeliveredTime;

  @Column(name = "pod_e_verification_time")
  private Long podEVerificationTime;

  /**
   * As a Boolean wrapper, the value can be null as well as true or false.
   */
  @Column(name = "is_approved")
  private Boolean isApproved;

}
