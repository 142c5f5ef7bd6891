/*
 * Stores a matching status and vehicle number per order booking id in order_matching_log, at most
 * one row per booking id. Lombok generates setters, a builder and constructors here, but no
 * getters.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
@Builder
@Entity
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "order_matching_log",
        uniqueConstraints = @UniqueConstraint(
                columnNames = "order_booking_id"
        ),
        indexes = {
                @Index(name = "status_idx", columnList = "matching_status")
        })
public class OrderMatchingLog extends BaseEntity {

    // Same six-character width as the booking id column in Order.
    @Column(name = "order_booking_id", length = 6)
    private String orderBookingId;

    // Stored as the constant's name, not its ordinal, so reordering MatchingStatusEnum keeps rows
    // readable but renaming a constant does not.
    @Column(name = "matching_status")
    @Enumerated(value = EnumType.STRING)
    private MatchingStatusEnum matchingStatus;

    @Column(name = "vehicle_number")
    private String vehicleNumber;
}
