/*
 * Contract for matching one order to a vehicle, given address ids mapped to places.
 */
package com.dortavik.raas.matching.service;

import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.metadata.dtos.company.GooglePlaceDto;

import java.util.Map;

public interface MatchingEngine {

  void matchOrder(OrderMatching order, Map<Integer, GooglePlaceDto> addressMap);
}
