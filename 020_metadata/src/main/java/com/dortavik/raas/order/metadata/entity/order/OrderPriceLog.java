/*
 * JPA entity for the order_price_log table that records a price reference, base price and price
 * type against an order booking id and a numeric status code. Lombok generates its accessors,
 * constructors and builder, and from() assembles a row through that builder.
 */
package com.dortavik.raas.order.metadata.entity.order;

import com.dortavik.raas.order.metadata.entity.base.BaseEntity;
import com.dortavik.raas.order.metadata.enums.OrderStatusEnum;
import com.dortavik.raas.order.metadata.enums.PriceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "order_price_log")
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@ToString
public class OrderPriceLog extends BaseEntity {

  @Column(name = "price_reference_no")
  private String priceReferenceNo;

  @Column(name = "base_price")
  private Integer basePrice;

  @Column(name = "price_type")
  private PriceType priceType;

  @Column(name = "order_booking_id")
  private String orderBookingId;

  /**
   * Holds OrderStatusEnum.getCode(), not the enum itself, so queries compare it against integer
   * codes.
   */
  @Column(name = "order_status")
  private Integer orderStatus;

  /**
   * Requires a non-null orderStatusEnum because getCode() is called on it. quoteId becomes
   * priceReferenceNo and quoteType becomes priceType. The entity is only built here, not saved.
   */
  public static OrderPriceLog from(String quoteId, Integer basePrice, String orderBookingId,
      PriceType quoteType, OrderStatusEnum orderStatusEnum) {
    return OrderPriceLog.builder()
        .priceReferenceNo(quoteId)
        .basePrice(basePrice)
        .priceType(quoteType)
        .orderBookingId(orderBookingId)
        .orderStatus(orderStatusEnum.getCode())
        .build();
  }
}
