/*
 * Calls the two billing clients against the URL in billing.url. They come from a context started
 * by ClientContext, and each result is printed. Both clients are registered with that URL and the
 * service key before any call is made. run takes the context as a parameter, so
 * ClientLibrariesTest can call it with a context pointed at its own local server.
 */
package com.dortavik.raas.examples;

import com.dortavik.raas.billing.client.service.OrderChargeServiceClient;
import com.dortavik.raas.billing.client.service.WalletBillingServiceClient;
import com.dortavik.raas.billing.client.service.impl.OrderChargeServiceClientImpl;
import com.dortavik.raas.billing.client.service.impl.WalletBillingServiceClientImpl;
import com.dortavik.raas.billing.dto.ChargeDTO;
import com.dortavik.raas.billing.dto.OrderTransactionDTO;
import com.dortavik.raas.billing.dto.OrderTransactionRequestDTO;
import com.dortavik.raas.billing.dto.OrderTransactionUserRequestDTO;
import com.dortavik.raas.billing.dto.OrderUpdateDTO;
import com.dortavik.raas.billing.dto.PaymentInitiateResultDTO;
import com.dortavik.raas.billing.dto.WalletPaymentInitiateDTO;
import com.dortavik.raas.billing.dto.response.BalanceDTO;
import com.dortavik.raas.billing.dto.response.OrderChargeDTO;
import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * 003's billing client against the billing service at billing.url (stubs/billing, which answers
 * unpaid): books a loading charge on an order, reads the order back, then asks for a wallet
 * balance, a wallet top-up and a payment of the order from the wallet.
 */
public class BillingClientExample {

  public static void main(String[] args) {
    // try-with-resources closes the context, and its beans with it, whether run returns or throws.
    try (ConfigurableApplicationContext context = ClientContext.start(args)) {
      run(context);
    }
  }

  public static void run(ConfigurableApplicationContext context) {
    // getRequiredProperty throws IllegalStateException when billing.url is not set, before either
    // client is touched.
    String url = context.getEnvironment().getRequiredProperty("billing.url");
    OrderChargeServiceClient orders = context.getBean(OrderChargeServiceClient.class);
    WalletBillingServiceClient wallet = context.getBean(WalletBillingServiceClient.class);
    // Both clients get the same URL and service key but each passes its own INITIALS constant.
    orders.registerWebServiceUrl(url, ClientContext.serviceKey(context),
        OrderChargeServiceClientImpl.INITIALS);
    wallet.registerWebServiceUrl(url, ClientContext.serviceKey(context),
        WalletBillingServiceClientImpl.INITIALS);

    // One pending loading charge of 500 under code LD. Building the BigDecimal from a string keeps
    // the exact value.
    ChargeDTO loading = ChargeDTO.builder().chargeType(ChargeType.LOADING)
        .charge(new BigDecimal("500")).chargeStatus(ChargeStatus.PENDING).chargeCode("LD").build();
    OrderChargeDTO updated = orders.updateCharges(OrderUpdateDTO.builder().orderCode("ORD-1001")
        .charges(Collections.singletonList(loading)).build());
    System.out.println("updateCharges(ORD-1001, LOADING 500) -> " + updated);
    // Reads back the same order code the charge was just booked on.
    System.out.println("getOrder([ORD-1001]) -> " + orders.getOrder(List.of("ORD-1001")));

    // The user id goes in as the string "7" here, but as the int 7 in the two builders below.
    BalanceDTO balance = wallet.getBalance("7");
    System.out.println("getBalance(7) -> " + balance);
    PaymentInitiateResultDTO topUp = wallet.addFundToWallet(
        WalletPaymentInitiateDTO.builder().userId(7).amount(1000).totalAmount(1000).build());
    System.out.println("addFundToWallet(7, 1000) -> " + topUp);
    // Pays 500 against ORD-1001, the same amount as the loading charge booked above, for user 7.
    List<OrderTransactionDTO> paid = wallet.requestTransaction(OrderTransactionUserRequestDTO
        .builder().userId(7).transactions(List.of(OrderTransactionRequestDTO.builder()
            .orderCode("ORD-1001").amount(500).build())).build());
    System.out.println("requestTransaction(7, ORD-1001 500) -> " + paid);
  }
}
