/*
 * Runs one synchronous call of ScheduleMatching.getLatestDemandOrder over three demand orders
 * saved through DemandOrderService. It then checks which order gets a proposal, which stays
 * pending and which fails. Address 21 and vehicle KA09OLD are given coordinates in FakeServices
 * before the pass, so one vehicle is available for the orders.
 */
package com.dortavik.raas.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dortavik.raas.matching.client.service.DemandOrderService;
import com.dortavik.raas.matching.client.service.ScheduleMatching;
import com.dortavik.raas.matching.dtos.DemandOrderRequestDto;
import com.dortavik.raas.matching.entity.mysql.matchedvehicle.MatchedVehicleEntity;
import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import com.dortavik.raas.matching.repository.DemandOrderRepository;
import com.dortavik.raas.matching.repository.MatchedVehicleRepository;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The old pass over Demand_Orders (ScheduleMatching), run as its scheduler runs it. */
class OldMatchingPassTest extends MatchingTestSupport {

  @Autowired ScheduleMatching scheduleMatching;
  @Autowired DemandOrderService demandOrderService;
  @Autowired DemandOrderRepository demandOrders;
  @Autowired MatchedVehicleRepository matchedVehicles;

  /**
   * Builds a request with fixed values 21, 22, BLR, DEL and 1, varying only the id and the hour
   * offset passed to hoursFromNow.
   */
  private DemandOrderRequestDto demand(String id, int hours) {
    return new DemandOrderRequestDto(id, 21, 22, hoursFromNow(hours), "BLR", "DEL", 1);
  }

  private int status(String id) {
    return demandOrders.findByOrderBookingId(id).getMatchingStatus();
  }

  @Test
  void passProposesAFreeVehicleAndStillExpiresOrdersWhenAnotherFindsNone() throws Exception {
    // These tables are cleared here because the inherited cleanUp does not touch them.
    matchedVehicles.deleteAll();
    demandOrders.deleteAll();
    FakeServices.ADDRESSES.put(21, new double[] {12.97, 77.59});
    FakeServices.BODY_TYPE_BY_VEHICLE.put("KA09OLD", "OPEN");
    FakeServices.POSITIONS.put("KA09OLD", new double[] {13.0, 77.6});
    demandOrderService.saveDemandOrders(
        List.of(demand("OB-OLD-1", 8), demand("OB-OLD-2", 9), demand("OB-OLD-SOON", 2)));

    scheduleMatching.getLatestDemandOrder();

    MatchedVehicleEntity proposal = matchedVehicles.findByOrderBookingIdAndIsActive("OB-OLD-1", true);
    assertEquals("KA09OLD", proposal.getVehicleNumber());
    // The 8 h order takes KA09OLD and waits for confirmation. The 9 h order finds no vehicle left
    // and stays PENDING_MATCH. The 2 h order is marked FULFILMENT_FAILED in the same pass.
    assertEquals(MatchingStatusEnum.PENDING_CONFIRMATION.getValue(), status("OB-OLD-1"));
    assertEquals(MatchingStatusEnum.PENDING_MATCH.getValue(), status("OB-OLD-2"));
    assertEquals(MatchingStatusEnum.FULFILMENT_FAILED.getValue(), status("OB-OLD-SOON"));
    // Exactly one feedback is recorded, for the failed order only, so orders still pending or
    // proposed send none.
    assertEquals(1, FakeServices.DEMAND_FEEDBACK.size());
    assertEquals("FULFILMENT_FAILED", FakeServices.DEMAND_FEEDBACK.get(0).get("matchingStatusEnum"));
  }
}
