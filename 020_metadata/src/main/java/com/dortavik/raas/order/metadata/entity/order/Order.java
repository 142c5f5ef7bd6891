/*
 * JPA entity for one row of table order_main. It stores the ids of the user, company, source and
 * destination addresses, vehicle type, length and weight, lane, status and material, plus a
 * loading time and two booking id strings. Lombok generates the getters, setters, equality and
 * toString, and the builder goes through the explicit constructor.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import java.beans.ConstructorProperties;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hashCode use only the fields declared here, not those inherited from BaseEntity;
 * toString includes the inherited ones.
 */
@Entity
@Table(name = "order_main", uniqueConstraints = @UniqueConstraint(columnNames = "order_booking_id"), indexes = @Index(name = "status_idx", columnList = "order_status_id"))
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Getter
@Setter
public class Order extends BaseEntity {

    @Column(name = "user_id")
    private Integer userId;

    @Column(name = "company_id")
    private Integer companyId;

    @Column(name = "source_consignor_address_id")
    private Integer sourceConsignorAddressId;

    @Column(name = "destination_consignor_address_id")
    private Integer destinationConsignorAddressId;

    @Column(name = "vehicle_type_id")
    private Integer vehicleTypeId;

    @Column(name = "vehicle_length_id")
    private Integer vehicleLengthId;

    @Column(name = "vehicle_weight_id")
    private Integer vehicleWeightId;

    @Column(name = "lane_id")
    private Integer laneId;

    @Column(name = "loading_time")
    private Long loadingTime;

    @Column(name = "order_status_id")
    private Integer orderStatus;

    @Column(name = "order_meta_booking_id")
    private String orderMetaDataBookingId;

    @Column(name = "order_booking_id", length = 6)
    private String orderBookingId;

    @Column(name = "material_type_id")
    private Integer materialTypeId;

    @Builder
    @ConstructorProperties({"userId", "companyId", "sourceConsignorAddressId", "destinationConsignorAddressId",
            "vehicleTypeId", "vehicleLengthId", "vehicleWeightId", "laneId",
            "loadingTime", "orderStatus", "orderMetaDataBookingId", "orderBookingId", "materialTypeId"})
    public Order(final Integer userId, final Integer companyId, final Integer sourceConsignorAddressId, final
    Integer destinationConsignorAddressId, final Integer vehicleTypeId, final Integer vehicleLengthId,
                 final Integer vehicleWeightId, final Integer laneId,
                 final Long loadingTime, final Integer orderStatus,
                 final String orderMetaDataBookingId, final String orderBookingId, final Integer materialTypeId) {
        this.userId = userId;
        this.companyId = companyId;
        this.sourceConsignorAddressId = sourceConsignorAddressId;
        this.destinationConsignorAddressId = destinationConsignorAddressId;
        this.vehicleTypeId = vehicleTypeId;
        this.vehicleLengthId = vehicleLengthId;
        this.vehicleWeightId = vehicleWeightId;
        this.laneId = laneId;
        this.loadingTime = loadingTime;
        this.orderStatus = orderStatus;
        this.orderMetaDataBookingId = orderMetaDataBookingId;
        this.orderBookingId = orderBookingId;
        this.materialTypeId = materialTypeId;
    }
}
