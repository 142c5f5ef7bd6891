/*
 * Spring Boot test that uses BillingRepositoriesExample as its configuration and connects to a
 * test database, which is created on first connect. It checks the repositories both through the
 * example's run and through direct saves. Every order code a test writes or reads starts with a
 * per-instance nanoTime prefix, so rows left in the shared database by earlier runs do not change
 * the counts. The user context is cleared after each test, so a username set in one test does not
 * carry into the next.
 */
package com.dortavik.raas.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortavik.raas.billing.entity.mysql.OrderBook;
import com.dortavik.raas.billing.entity.mysql.OrderBookCharge;
import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;
import com.dortavik.raas.billing.repository.mysql.OrderBookChargeRepository;
import com.dortavik.raas.billing.repository.mysql.OrderBookRepository;
import com.dortavik.raas.billing.repository.mysql.OrderTransactionRepository;
import com.dortavik.raas.raas_auth.context.RaasUserContext;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;

/** The billing repositories against MariaDB, database raas_billing_test. */
@SpringBootTest(classes = BillingRepositoriesExample.class, properties =
    "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/raas_billing_test?createDatabaseIfNotExist=true&useSSL=false")
class BillingRepositoriesTest {

  @Autowired ConfigurableApplicationContext context;
  @Autowired OrderBookRepository books;
  @Autowired OrderBookChargeRepository charges;
  @Autowired OrderTransactionRepository transactions;

  /**
   * JUnit creates a new test instance per method, so each test gets its own prefix.
   */
  private final String run = "T" + System.nanoTime();

  @AfterEach
  void clearUser() {
    RaasUserContext.clear();
  }

  @Test
  void exampleSavesAnOrderBookAndReadsItBack() {
    // Two runs under different codes give two books, four charges and two transactions for the
    // In-queries below.
    BillingRepositoriesExample.run(context, run + "-1");
    BillingRepositoriesExample.run(context, run + "-2");

    OrderBook book = books.findByOrderCodeAndIsActiveIsTrue(run + "-1").orElseThrow();
    // compareTo ignores scale, so 15750 matches a stored 15750.00, where equals would not.
    assertEquals(0, new BigDecimal("15750").compareTo(book.getTotalCharge()));
    // No username was set in this test, so the creator falls back to the automated-user text.
    assertEquals("Automated user", book.getCreatedBy());
    // Sorting makes the comparison independent of the order in which rows come back.
    assertEquals(List.of("BASE", "LD"), charges.findByOrderCodeAndIsActiveIsTrue(run + "-1").stream()
        .map(OrderBookCharge::getChargeCode).sorted().collect(Collectors.toList()));
    assertEquals(15000, transactions.findByOrderCodeAndIsActiveIsTrue(run + "-1").orElseThrow().getAmount());
    List<String> codes = List.of(run + "-1", run + "-2");
    assertEquals(2, books.findByOrderCodeInAndIsActiveIsTrue(codes).size());
    assertEquals(4, charges.findByOrderCodeInAndIsActiveIsTrue(codes).size());
    assertEquals(2, transactions.findByOrderCodeInAndIsActiveIsTrue(codes).size());
  }

  @Test
  void inactiveRowsAreNotFoundAndTheUserIsRecorded() {
    // A username is set before the save so the created-by column takes it instead of the fallback.
    RaasUserContext.current().setUsername("asha");
    OrderBook book = books.save(OrderBook.builder().orderCode(run).companyCode("CMP-1").build());
    assertEquals("asha", book.getCreatedBy());
    // The flag is flipped on the returned entity and saved again. Both the single-code finder and
    // the In finder must then skip the row.
    book.setIsActive(false);
    books.save(book);
    assertTrue(books.findByOrderCodeAndIsActiveIsTrue(run).isEmpty());
    assertTrue(books.findByOrderCodeInAndIsActiveIsTrue(List.of(run)).isEmpty());
  }

  @Test
  void staleChargesAreThoseOfTheStatusCreatedStrictlyBeforeTheBound() {
    // Four charges under this run's code: one pending at 1000, one pending exactly at the bound
    // 2000, one approved at 1000, and one inactive. Because LessThan is strict, only OLD meets all
    // three conditions.
    charges.saveAll(List.of(charge("OLD", ChargeStatus.PENDING, 1000L, true),
        charge("AT-BOUND", ChargeStatus.PENDING, 2000L, true),
        charge("APPROVED", ChargeStatus.APPROVED, 1000L, true),
        charge("INACTIVE", ChargeStatus.PENDING, 1000L, false)));

    // Filtering to this run's order code drops pending charges that other runs left in the
    // database.
    assertEquals(List.of("OLD"), charges
        .findByChargeStatusAndCreatedTimestampLessThanAndIsActiveIsTrue(ChargeStatus.PENDING, 2000L)
        .stream().filter(charge -> charge.getOrderCode().equals(run))
        .map(OrderBookCharge::getChargeCode).collect(Collectors.toList()));
  }

  private OrderBookCharge charge(String code, ChargeStatus status, Long created, boolean active) {
    OrderBookCharge charge = OrderBookCharge.builder().orderCode(run).chargeCode(code)
        .chargeType(ChargeType.CUSTOM).chargeStatus(status).charge(BigDecimal.TEN).build();
    // The creation time is set before saving. The assertion above expects these set times to be
    // stored as given.
    charge.setCreatedTimestamp(created);
    charge.setIsActive(active);
    return charge;
  }
}
