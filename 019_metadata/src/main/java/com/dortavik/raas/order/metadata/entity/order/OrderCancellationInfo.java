/*
 * Maps one cancellation reason per order booking to the order_cancellation_info table, and
 * inherits id, version, timestamps and the active flag from BaseEntity.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's builder covers only the two fields declared here; inherited BaseEntity fields keep
 * their defaults unless set through setters.
 */
@Builder
@ToString(callSuper = true)
@Data
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "order_cancellation_info", uniqueConstraints = @UniqueConstraint(columnNames = "order_booking_id"))
public class OrderCancellationInfo extends BaseEntity {

    @Column(name = "order_booking_id")
    private String orderBookingId;

    @Column(name = "cancellation_reason")
    private String cancellationReason;
}
