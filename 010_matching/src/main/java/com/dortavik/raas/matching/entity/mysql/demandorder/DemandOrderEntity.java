/*
 * JPA entity for one Demand_Orders row. It holds a booking's source and destination lanes and
 * addresses, vehicle type, loading time and matching status, plus the inherited active flag and
 * timestamps. Lombok generates the accessors, builder and constructors. convertDTOtoEntity turns
 * an incoming request DTO into a new, unsaved row.
 */
package com.dortavik.raas.matching.entity.mysql.demandorder;

import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.entity.mysql.base.BaseEntity;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Table(name = "Demand_Orders")
@Getter
@Setter
@Builder
@Entity
@AllArgsConstructor
@FieldDefaults(makeFinal = false, level = AccessLevel.PRIVATE)
@NoArgsConstructor
@ToString
public class DemandOrderEntity extends BaseEntity {

  @Column(name = "order_booking_id",nullable = false)
  private String orderBookingId;

  @Column(name = "source_lane_code", nullable = false)
  private String sourceLaneCode;

  @Column(name = "destination_lane_code", nullable = false)
  private String destinationLaneCode;

  @Column(name = "source_consignor_address_id", nullable = false)
  private Integer sourceConsignorAddressId;

  @Column(name = "destination_consignor_address_id", nullable = false)
  private Integer destinationConsignorAddressId;

  @Column(name = "vehicle_type", nullable = false)
  private Integer vehicleType;

  @Column(name = "loading_time", nullable = false)
  private Long loadingTime;

  /**
   * Stored as the integer value taken from MatchingStatusEnum, not as the enum itself.
   */
  @Column(name = "matching_status", nullable = false)
  private Integer matchingStatus;

  /**
   * Builds an entity with no id and marks every new order PENDING_MATCH. The lane codes come from
   * the DTO's consignor lane codes, and vehicleType comes from its vehicle type id. The builder
   * never touches inherited fields, so isActive stays TRUE from the superclass, and the timestamps
   * stay null until onCreate fills them at persist.
   */
  public static DemandOrderEntity convertDTOtoEntity(DemandOrderRequestDto demandOrderRequestDto) {
    return DemandOrderEntity.builder().orderBookingId(demandOrderRequestDto.getOrderBookingId())
        .sourceLaneCode(demandOrderRequestDto.getSourceConsignorLaneCode())
        .destinationLaneCode(demandOrderRequestDto.getDestinationConsignorLaneCode())
        .sourceConsignorAddressId(demandOrderRequestDto.getSourceConsignorAddressId())
        .destinationConsignorAddressId(demandOrderRequestDto.getDestinationConsignorAddressId())
        .vehicleType(demandOrderRequestDto.getVehicleTypeId())
        .loadingTime(demandOrderRequestDto.getLoadingTime())
        .matchingStatus(MatchingStatusEnum.PENDING_MATCH.getValue()).build();
  }

}
