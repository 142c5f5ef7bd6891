/*
 * Contract that creates a digital POD entry for a booking id and reads its status back. The read
 * also takes a source string.
 */
package com.dortavik.raas.order.metadata.service;

import com.dortavik.raas.order.metadata.enums.DigitalPodStatus;
import com.dortavik.raas.order.metadata.enums.DigitalPodStatusEnum;

public interface OrderPodService {

  void createDigitalPodEntry(String orderBookingId, DigitalPodStatus digitalPodStatus);

  DigitalPodStatusEnum getDigitalPodStatusByOrderBookingId(String orderBookingId, String source);
}
