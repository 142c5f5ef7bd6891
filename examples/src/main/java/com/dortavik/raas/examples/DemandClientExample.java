/*
 * Exercises the demand InternalClient against demand.url: it registers that URL with the service
 * key and adds two charges to a fresh order code. It then asks validateTripStatusForOrder about
 * every TripStatusEnum value and reads the charges back three ways: all itemised, filtered to
 * LOADING, and cumulated per type. Every response is unwrapped with getData before it is used.
 */
package com.dortavik.raas.examples;

import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;
import com.dortavik.raas.demand.common.dto.AddChargeRequestDto;
import com.dortavik.raas.demand.common.dto.ChargeResponseDto;
import com.dortavik.raas.demand.common.dto.OrderChargeDetailDto;
import com.dortavik.raas.demand.common.dto.OrderChargeFormattedDto;
import com.dortavik.raas.demand.common.dto.OrderCumulatedChargeDto;
import com.dortavik.raas.demand.demand.client.service.InternalClient;
import com.dortavik.raas.demand.enums.TripStatusEnum;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * 008's demand client against the demand service at demand.url (stubs/demand, which keeps charges
 * in memory): adds a base and a loading charge to a new order, asks whether loading and unloading
 * may end, and reads the order's charges back, itemised and summed per type.
 */
public class DemandClientExample {

  public static void main(String[] args) {
    try (ConfigurableApplicationContext context = ClientContext.start(args)) {
      run(context);
    }
  }

  public static void run(ConfigurableApplicationContext context) {
    InternalClient client = context.getBean(InternalClient.class);
    client.registerWebServiceUrl(context.getEnvironment().getRequiredProperty("demand.url"),
        ClientContext.serviceKey(context));
    // A millisecond timestamp gives each run an order with no charges from earlier runs against
    // the same server.
    String order = "ORD-" + System.currentTimeMillis();

    // The loading charge sets no chargeStatus, so its status is whatever the server assigns.
    // getData unwraps the response envelope.
    ChargeResponseDto added = client.addCharge(order, List.of(
        AddChargeRequestDto.builder().chargeType(ChargeType.BASE).chargeAmount(new BigDecimal("15000"))
            .chargeStatus(ChargeStatus.APPROVED).remarks("base freight").build(),
        AddChargeRequestDto.builder().chargeType(ChargeType.LOADING).chargeAmount(new BigDecimal("750"))
            .remarks("loading labour").build())).getData();
    System.out.println("addCharge(" + order + ", BASE 15000, LOADING 750) -> total "
        + added.getTotalCharge() + ", charges " + added.getCharges());
    // Iterates every enum value, so a new status automatically gets its own output line.
    for (TripStatusEnum status : TripStatusEnum.values()) {
      System.out.println("validateTripStatusForOrder(" + status + ") -> allowed "
          + client.validateTripStatusForOrder(order, status).getData().isAllowed());
    }
    // A null charge type asks for all types. Each returned entry carries its own formatted total
    // and its itemised charges.
    for (OrderChargeFormattedDto charges : client.getOrderDetailedCharges(order, null).getData()) {
      System.out.println("getOrderDetailedCharges -> total " + charges.getTotalChargeFormattedString());
      for (OrderChargeDetailDto charge : charges.getChargeDetailDto()) {
        System.out.println("  " + charge.getChargeType() + " " + charge.getChargeFormattedString() + " "
            + charge.getChargeStatus() + " (" + charge.getRemarks() + ")");
      }
    }
    // get(0) throws IndexOutOfBoundsException if the LOADING-filtered result comes back empty.
    System.out.println("getOrderDetailedCharges(LOADING) -> total " + client
        .getOrderDetailedCharges(order, ChargeType.LOADING).getData().get(0).getTotalChargeFormattedString());
    // Each cumulated entry holds one line per charge type. For this order that is BASE and
    // LOADING.
    for (OrderCumulatedChargeDto cumulated : client.getCumulatedCharge(order).getData()) {
      cumulated.getOrderChargeDto().forEach(charge -> System.out.println(
          "getCumulatedCharge -> " + charge.getChargeType() + " " + charge.getChargeFormattedString()));
    }
  }
}
