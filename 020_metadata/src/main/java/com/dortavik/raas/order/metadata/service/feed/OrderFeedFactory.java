/*
 * Maps each OrderFeedType value to the injected feed service that builds that feed. Callers can
 * then choose a generator by type alone and call generateFeed on the returned base type.
 */
package com.dortavik.raas.order.metadata.service.feed;

import com.dortavik.raas.order.metadata.enums.OrderFeedType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderFeedFactory {

  @Autowired
  private AssignmentPendingOrderFeedService assignmentPendingOrderFeedService;
  @Autowired
  private InProgressOrderFeedService inProgressOrderFeedService;
  @Autowired
  private PodOrderFeedService podOrderFeedService;
  @Autowired
  private HistoryOrderFeedService historyOrderFeedService;
  @Autowired
  private LoadingPendingOrderFeedService loadingPendingOrderFeedService;
  @Autowired
  private UnloadingPendingOrderFeedService unloadingPendingOrderFeedService;
  @Autowired
  private VehicleAssignedOrderFeedService vehicleAssignedOrderFeedService;
  @Autowired
  private VehicleUnloadedOrderFeedService vehicleUnloadedOrderFeedService;
  @Autowired
  private PaymentsFeedService paymentsFeedService;

  @Autowired
  public OrderFeedFactory() {
  }

  /**
   * Each case returns the same injected bean on every call. TRUCKS_IN_TRANSIT maps to
   * InProgressOrderFeedService and POD_RECEIVED to PodOrderFeedService, so the enum names do not
   * match the class names. Any value without a case returns null.
   */
  public OrderFeedAbstractService getOrderFeedService(OrderFeedType orderFeedType) {
    switch (orderFeedType) {
      case ASSIGNMENT_PENDING: return assignmentPendingOrderFeedService;
      case TRUCKS_ASSIGNED: return vehicleAssignedOrderFeedService;
      case LOADING_PENDING: return loadingPendingOrderFeedService;
      case TRUCKS_IN_TRANSIT: return inProgressOrderFeedService;
      case UNLOADING_PENDING: return unloadingPendingOrderFeedService;
      case VEHICLE_UNLOADED: return vehicleUnloadedOrderFeedService;
      case POD_RECEIVED: return podOrderFeedService;
      case HISTORY: return historyOrderFeedService;
      case PAYMENT: return paymentsFeedService;
      default: return null;
    }
  }
}
