/*
 * Spring Boot configuration and runnable example for the billing repositories. Hibernate's
 * auto-configuration is excluded and replaced by an explicit entity manager factory and a JPA
 * transaction manager over Boot's DataSource. Spring Data then builds the repository interfaces
 * found in the repository package. run saves one order book, two charges and one transaction under
 * the given order code, then reads each back with the active-only finders and prints them.
 * BillingRepositoriesTest uses this class as its Spring configuration and calls run directly with
 * its own order codes.
 */
package com.dortavik.raas.examples;

import com.dortavik.raas.billing.entity.mysql.OrderBook;
import com.dortavik.raas.billing.entity.mysql.OrderBookCharge;
import com.dortavik.raas.billing.entity.mysql.OrderTransaction;
import com.dortavik.raas.billing.enums.ChargeStatus;
import com.dortavik.raas.billing.enums.ChargeType;
import com.dortavik.raas.billing.repository.mysql.OrderBookChargeRepository;
import com.dortavik.raas.billing.repository.mysql.OrderBookRepository;
import com.dortavik.raas.billing.repository.mysql.OrderTransactionRepository;

import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * 002's billing repositories over MariaDB (spring.datasource.url, database raas_billing): saves an
 * order book with two charges and a transaction under a new order code, then reads them back by
 * order code. JPA is set up as in the services: an EntityManagerFactory over Boot's DataSource,
 * tables updated as the entities map them.
 */
@Configuration
@EnableAutoConfiguration(exclude = HibernateJpaAutoConfiguration.class)
@EnableJpaRepositories(basePackages = "com.dortavik.raas.billing.repository.mysql")
public class BillingRepositoriesExample {

  /**
   * The bean is named entityManagerFactory, the name Spring Data JPA repositories look up by
   * default. Only entities under the scanned package are mapped.
   */
  @Bean
  public LocalContainerEntityManagerFactoryBean entityManagerFactory(final DataSource dataSource) {
    final LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
    factory.setDataSource(dataSource);
    factory.setPackagesToScan("com.dortavik.raas.billing.entity.mysql");
    factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
    final Properties properties = new Properties();
    // update makes Hibernate create missing tables and add missing columns at start-up so they
    // match the entities, without dropping existing data.
    properties.setProperty("hibernate.hbm2ddl.auto", "update");
    // Fixes the SQL dialect instead of leaving Hibernate to detect it from the connection.
    properties.setProperty("hibernate.dialect", "org.hibernate.dialect.MySQL57Dialect");
    factory.setJpaProperties(properties);
    return factory;
  }

  /**
   * Named transactionManager, the default bean name Spring Data repositories use for their
   * transactional methods.
   */
  @Bean
  public PlatformTransactionManager transactionManager(final EntityManagerFactory entityManagerFactory) {
    return new JpaTransactionManager(entityManagerFactory);
  }

  public static void main(String[] args) {
    try (ConfigurableApplicationContext context = new SpringApplicationBuilder(
        BillingRepositoriesExample.class).web(WebApplicationType.NONE).run(args)) {
      // The current time in milliseconds gives each run its own order code, so the finders in run
      // read back this run's rows and not those of earlier runs.
      run(context, "ORD-" + System.currentTimeMillis());
    }
  }

  public static void run(ConfigurableApplicationContext context, String orderCode) {
    OrderBookRepository books = context.getBean(OrderBookRepository.class);
    OrderBookChargeRepository charges = context.getBean(OrderBookChargeRepository.class);
    OrderTransactionRepository transactions = context.getBean(OrderTransactionRepository.class);

    // createdBy is not set here. BillingRepositoriesTest expects it to read back as "Automated
    // user" when no username is in the context.
    books.save(OrderBook.builder().orderCode(orderCode).companyCode("CMP-1")
        .totalCharge(new BigDecimal("15750.00")).origin("Mumbai").destination("Pune")
        .billingAddressCode("ADDR-1").build());
    // Both charges carry the same order code, so the by-order-code finder below returns both of
    // them.
    charges.saveAll(List.of(
        OrderBookCharge.builder().orderCode(orderCode).chargeCode("BASE").chargeType(ChargeType.BASE)
            .chargeStatus(ChargeStatus.APPROVED).charge(new BigDecimal("15000.00")).build(),
        OrderBookCharge.builder().orderCode(orderCode).chargeCode("LD").chargeType(ChargeType.LOADING)
            .chargeStatus(ChargeStatus.PENDING).charge(new BigDecimal("750.00"))
            .remarks("loading labour").build()));
    transactions.save(OrderTransaction.builder().orderCode(orderCode).transactionReference("TXN-1")
        .transactionGroupReference("GRP-1").amount(15000).build());

    // orElseThrow throws NoSuchElementException if no active order book exists for the code.
    OrderBook book = books.findByOrderCodeAndIsActiveIsTrue(orderCode).orElseThrow();
    System.out.println("order book " + book.getOrderCode() + " (id " + book.getId() + "): "
        + book.getOrigin() + " -> " + book.getDestination() + ", total " + book.getTotalCharge()
        + ", created by " + book.getCreatedBy());
    // The charges print in whatever order the repository returns them. The test sorts the codes
    // before comparing.
    for (OrderBookCharge charge : charges.findByOrderCodeAndIsActiveIsTrue(orderCode)) {
      System.out.println("  charge " + charge.getChargeCode() + " " + charge.getChargeType() + " "
          + charge.getCharge() + " " + charge.getChargeStatus());
    }
    // ifPresent prints nothing when no active transaction is found, instead of failing.
    transactions.findByOrderCodeAndIsActiveIsTrue(orderCode).ifPresent(transaction -> System.out
        .println("  transaction " + transaction.getTransactionReference() + " ("
            + transaction.getTransactionGroupReference() + "): " + transaction.getAmount()));
  }
}
