/*
 * Tracks proof-of-delivery state for orders in OrderPODDetail rows. createDigitalPodEntry adds the
 * single active row for an order, starting the physical status at POD_PENDING with the given
 * digital status, and refuses when one already exists. getDigitalPodStatusByOrderBookingId reports
 * whether a digital POD is absent, present or already seen. Once the order's open amount is zero
 * or less, it also marks a present POD as seen and saves that change.
 */
package com.dortavik.raas.order.metadata.service.impl;

import com.dortavik.raas.order.metadata.entity.order.OrderPODDetail;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatus;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatusEnum;
import com.dortavik.raas.order.metadata.enums.PhysicalPodStatus;
import com.dortavik.raas.order.metadata.exception.RaasOrderMetadataException;
import com.dortavik.raas.order.metadata.repository.mysql.OrderPODDetailRepository;
import com.dortavik.raas.order.metadata.service.OrderPodService;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderPodServiceImpl implements OrderPodService {
  private static final Logger log = LoggerFactory.getLogger(OrderPodServiceImpl.class);
  @Autowired private OrderPODDetailRepository orderPODDetailRepository;

  @Override
  public void createDigitalPodEntry(String orderBookingId, DigitalPodStatus podStatus) {
    OrderPODDetail orderPODDetail =
        orderPODDetailRepository.findByOrderBookingIdAndIsActiveIsTrue(orderBookingId);
    // Only active rows count here, so a booking id whose earlier row is inactive can get a new
    // entry.
    if (orderPODDetail != null) {
      throw new RaasOrderMetadataException("Pod Details already exist for this order");
    }

    OrderPODDetail podDetail =
        OrderPODDetail.builder()
            .orderBookingId(orderBookingId)
            .physicalPodStatus(PhysicalPodStatus.POD_PENDING)
            .digitalPodStatus(podStatus)
            .build();
    orderPODDetailRepository.save(podDetail);
  }

  @Override
  public DigitalPodStatusEnum getDigitalPodStatusByOrderBookingId(
      String orderBookingId, final String openAmountString) {
    // The amount is parsed before the lookup, so a null or non-numeric string throws even when no
    // POD row exists.
    BigDecimal openAmount = new BigDecimal(openAmountString);
    OrderPODDetail orderPodDetail =
        orderPODDetailRepository.findByOrderBookingIdAndIsActiveIsTrue(orderBookingId);
    if (orderPodDetail == null) {
      return DigitalPodStatusEnum.NOT_PRESENT;
    }
    // A row already at POD_SEEN_BY_USER returns SEEN_BY_USER without looking at the amount.
    if (!DigitalPodStatus.POD_SEEN_BY_USER.equals(orderPodDetail.getDigitalPodStatus())) {
      // While money is still open, the POD is reported as present and left unchanged; for example,
      // 150.00 gives PRESENT, while 0 or -5 falls through to the update.
      if (openAmount.compareTo(BigDecimal.ZERO) > 0) {
        return DigitalPodStatusEnum.PRESENT;
      } else {
        // With nothing left open, the row is set to seen and saved, so later calls return
        // SEEN_BY_USER from the first check whatever the amount.
        orderPodDetail.setDigitalPodStatus(DigitalPodStatus.POD_SEEN_BY_USER);
        orderPODDetailRepository.save(orderPodDetail);
      }
    }
    return DigitalPodStatusEnum.SEEN_BY_USER;
  }
}
