/*
 * Starts three local HTTP servers from the stubs packages on port 0, so the operating system picks
 * free ports. One ClientContext is then started with its billing, collections and demand URLs
 * pointing at those servers. Each test first runs the matching example, then calls the same client
 * again and checks the answers. The servers and the context are static and shared by all tests, so
 * orders posted or charged in one test stay for the rest of the class.
 */
package com.dortavik.raas.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortavik.collections.client.service.RaasOrderCollectionClient;
import com.dortavik.raas.billing.client.service.OrderChargeServiceClient;
import com.dortavik.raas.billing.client.service.WalletBillingServiceClient;
import com.dortavik.raas.billing.dto.OrderTransactionUserRequestDTO;
import com.dortavik.raas.billing.dto.WalletPaymentInitiateDTO;
import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;
import com.dortavik.raas.demand.common.dto.AddChargeRequestDto;
import com.dortavik.raas.demand.common.dto.OrderChargeFormattedDto;
import com.dortavik.raas.demand.demand.client.service.InternalClient;
import com.dortavik.raas.demand.enums.TripStatusEnum;
import com.sun.net.httpserver.HttpServer;
import com.telrenor.athena.base.exception.TransportException;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;

import stubs.billing.BillingStandIn;
import stubs.collections.CollectionsStandIn;
import stubs.demand.DemandStandIn;

/**
 * The 003 and 008 clients, each run through its example against its stand-in, started here on a
 * free port.
 */
class ClientLibrariesTest {

  static HttpServer billing;
  static HttpServer collections;
  static HttpServer demand;
  static ConfigurableApplicationContext context;

  @BeforeAll
  static void start() throws Exception {
    // BillingStandIn.start is a static call, while the collections and demand servers are started
    // through new instances.
    billing = BillingStandIn.start(0);
    collections = new CollectionsStandIn().start(0);
    demand = new DemandStandIn().start(0);
    // These --key=value arguments override application.properties, so the clients read the
    // servers' URLs through the same properties the examples use.
    context = ClientContext.start("--billing.url=" + url(billing),
        "--collections.url=" + url(collections), "--demand.url=" + url(demand));
  }

  @AfterAll
  static void stop() {
    // The context is closed in @AfterAll because it is shared by every test, then each server is
    // stopped with no delay.
    context.close();
    billing.stop(0);
    collections.stop(0);
    demand.stop(0);
  }

  static String url(HttpServer server) {
    // getAddress reports the bound address, so the port here is the one chosen when 0 was
    // requested.
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @Test
  void billingClientIsAnsweredUnpaid() {
    BillingClientExample.run(context);
    WalletBillingServiceClient wallet = context.getBean(WalletBillingServiceClient.class);
    // The local billing server reports a zero balance for user 7, a top-up not paid from the
    // wallet, and no transactions for an empty request.
    assertEquals(0, wallet.getBalance("7").getBalance());
    assertFalse(wallet.addFundToWallet(WalletPaymentInitiateDTO.builder().userId(7).amount(10).build())
        .getPaymentCompletedFromWallet());
    assertTrue(wallet.requestTransaction(new OrderTransactionUserRequestDTO(7, List.of())).isEmpty());
    // The returned order carries the requested code, although the example booked its charge on
    // ORD-1001, not ORD-9.
    assertEquals("ORD-9", context.getBean(OrderChargeServiceClient.class).getOrder(List.of("ORD-9"))
        .get(0).getOrderCode());
  }

  @Test
  void collectionsClientReadsExposureAndOrders() {
    CollectionsClientExample.run(context);
    RaasOrderCollectionClient client = context.getBean(RaasOrderCollectionClient.class);
    // The two orders posted by the example, 12500.50 and 7499.50, sum to 20000.00. assertEquals on
    // BigDecimal also compares scale, so the answer must carry two decimals.
    assertEquals(new BigDecimal("20000.00"), client.getExposureAmount("CLIENT-1"));
    // signum accepts a zero of any scale for a client with no orders.
    assertEquals(0, client.getExposureAmount("CLIENT-2").signum());
    assertNotNull(client.getOrderDetail("CN-1002"));
    // An unknown order comes back from the client as a TransportException rather than null.
    assertThrows(TransportException.class, () -> client.getOrderDetail("CN-404"));
  }

  @Test
  void demandClientAddsChargesAndReadsThemBack() {
    DemandClientExample.run(context);
    InternalClient client = context.getBean(InternalClient.class);
    // ORD-7 is a fixed code that the example never uses, so only the two charges added here are on
    // it.
    client.addCharge("ORD-7", List.of(AddChargeRequestDto.builder().chargeType(ChargeType.UNLOADING)
        .chargeAmount(new BigDecimal("300")).build()));
    client.addCharge("ORD-7", List.of(AddChargeRequestDto.builder().chargeType(ChargeType.BASE)
        .chargeAmount(new BigDecimal("900")).chargeStatus(ChargeStatus.APPROVED).build()));

    OrderChargeFormattedDto charges = client.getOrderDetailedCharges("ORD-7", null).getData().get(0);
    // 300 + 900 = 1200. compareTo ignores scale.
    assertEquals(0, new BigDecimal("1200").compareTo(charges.getTotalCharge()));
    // The itemised charges come back in the order they were added: UNLOADING first, then BASE.
    assertEquals(List.of(ChargeType.UNLOADING, ChargeType.BASE), List.of(
        charges.getChargeDetailDto().get(0).getChargeType(), charges.getChargeDetailDto().get(1).getChargeType()));
    // Filtering by BASE leaves one item, and the total covers only that item.
    OrderChargeFormattedDto base = client.getOrderDetailedCharges("ORD-7", ChargeType.BASE).getData().get(0);
    assertEquals(1, base.getChargeDetailDto().size());
    assertEquals(0, new BigDecimal("900").compareTo(base.getTotalCharge()));
    // Two cumulated lines, one per charge type added to ORD-7.
    assertEquals(2, client.getCumulatedCharge("ORD-7").getData().get(0).getOrderChargeDto().size());
    // The same order gets opposite answers for LOADING_END and UNLOADING_END.
    assertTrue(client.validateTripStatusForOrder("ORD-7", TripStatusEnum.LOADING_END).getData().isAllowed());
    assertFalse(client.validateTripStatusForOrder("ORD-7", TripStatusEnum.UNLOADING_END).getData().isAllowed());
  }
}
