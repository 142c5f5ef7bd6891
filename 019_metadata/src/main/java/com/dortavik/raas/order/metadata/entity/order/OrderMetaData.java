/*
 * Holds order metadata in order_metadata (truck count, user, company and booking id), with at most
 * one row per booking id. It has two four-argument constructors with different parameter orders.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * A second row with the same order_metadata_booking_id is rejected by the database on flush, not
 * when the object is built.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "order_metadata", uniqueConstraints = @UniqueConstraint(columnNames = {"order_metadata_booking_id"}))
public class OrderMetaData extends BaseEntity {

    @Column(name = "number_of_trucks")
    private Integer numberOfTrucks;

    @Column(name = "user_id")
    private Integer userId;

    @Column(name = "company_id")
    private Integer companyId;

    @Column(name = "order_metadata_booking_id")
    private String orderMetaBookingId;

    // Lombok's constructor takes fields in declaration order (Integer, Integer, Integer, String),
    // so new OrderMetaData(3, 7, "B1", 9) reaches this one and sets companyId to 9.
    public OrderMetaData(Integer numberOfTrucks, Integer userId, String orderMetaBookingId, Integer companyId) {
        this.numberOfTrucks = numberOfTrucks;
        this.userId = userId;
        this.orderMetaBookingId = orderMetaBookingId;
        this.companyId = companyId;
    }
}
