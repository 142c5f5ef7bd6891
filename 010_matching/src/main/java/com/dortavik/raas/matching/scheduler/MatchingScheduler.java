/*
 * Runs a periodic matching pass: it fetches the order matchings the order service returns, loads
 * all their source consignor addresses in one cache call, and hands each order to the matching
 * engine, earliest loading time first, with that one shared address map.
 */
package com.dortavik.raas.matching.scheduler;

import com.dortavik.raas.matching.cache.ICacheFactory;
import com.dortavik.raas.matching.entity.mysql.OrderMatching;
import com.dortavik.raas.matching.service.MatchingEngine;
import com.dortavik.raas.matching.service.OrderService;
import com.dortavik.raas.metadata.dtos.company.GooglePlaceDto;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class MatchingScheduler {

  private final MatchingEngine matchingEngine;
  private final OrderService orderService;

  private final ICacheFactory cacheFactory;


  /**
   * The fixedDelay of 5 * 60 * 1000 = 300000 ms counts from the end of the previous run, so a slow
   * pass delays the next one instead of overlapping it.
   */
  @Scheduled(fixedDelay = 5 * 60 * 1000)
  public void tryMatching() {
    List<OrderMatching> pendingOrderMatchings = orderService
        .getUnmatchedOrdersAndExpirePendingRequests();
    Map<Integer, GooglePlaceDto> addressMap = cacheFactory
        .getAddressById(pendingOrderMatchings.stream()
            .map(OrderMatching::getSourceConsignorAddressId)
            .collect(Collectors.toList()));
    // An exception from matchOrder is logged and the remaining orders are still tried in this
    // pass.
    pendingOrderMatchings.stream()
        .sorted(Comparator.comparing(OrderMatching::getLoadingTime))
        .forEach(order -> {
          try {
            matchingEngine.matchOrder(order, addressMap);
          } catch (Exception e) {
            log.error("Matching failed for an order, continuing with the rest", e);
          }
        });
  }
}
