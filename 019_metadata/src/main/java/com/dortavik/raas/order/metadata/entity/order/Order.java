/*
 * Maps one row of the order_detail table to a JPA entity, with the remaining shared state
 * inherited from BaseEntity. Lombok generates getters, setters, a builder and both constructors.
 * The table rejects two rows with the same order_booking_id and indexes order_status_id for
 * lookups by status.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = false)
@Builder
@Entity
@AllArgsConstructor
@NoArgsConstructor
@Table(name = "order_detail",
        uniqueConstraints = @UniqueConstraint(columnNames = "order_booking_id"),
        indexes = {
                @Index(name = "status_idx", columnList = "order_status_id")
        })
public class Order extends BaseEntity {

    @Column(name = "user_id")
    private Integer userId;

    @Column(name = "company_id")
    private Integer companyId;

    @Column(name = "source_consignor_address_id")
    private Integer sourceConsignorAddressId;

    @Column(name = "destination_consignor_address_id")
    private Integer destinationConsignorAddressId;

    @Column(name = "source_consignor_lane_code")
    private String sourceConsignorLaneCode;

    @Column(name = "destination_consignor_lane_code")
    private String destinationConsignorLaneCode;

    @Column(name = "vehicle_type_id")
    private Integer vehicleTypeId;

    @Column(name = "vehicle_length_id")
    private Integer vehicleLengthId;

    @Column(name = "vehicle_weight_id")
    private Integer vehicleWeightId;

    @Column(name = "loading_time")
    private Long loadingTime;

    // Named orderStatus but maps to order_status_id, the indexed column, and holds an integer code
    // rather than an enum.
    @Column(name = "order_status_id")
    private Integer orderStatus;

    @Column(name = "order_meta_booking_id")
    private String orderMetaDataBookingId;

    // Declared six characters wide and unique, so a second row with the same booking id fails on
    // insert.
    @Column(name = "order_booking_id", length = 6)
    private String orderBookingId;

    @Column(name = "material_type_id")
    private Integer materialTypeId;
}
