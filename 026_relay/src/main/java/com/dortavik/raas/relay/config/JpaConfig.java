/*
 * Builds the JPA setup by hand over the DataSource that Boot provides. Entities are scanned in
 * both the relay and the communication entity packages, and the repositories of both repository
 * packages run on this factory. The transaction manager wraps the EntityManagerFactory that the
 * factory bean produces, so @Transactional methods run in JPA transactions on the same unit.
 */
package com.dortavik.raas.relay.config;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * JPA for the relay (Boot's Hibernate auto-configuration is excluded by the application): the
 * relay entities and the communication part's failed events over Boot's DataSource.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(basePackages = {"com.dortavik.raas.relay.repository",
    "com.dortavik.raas.communication.repository"})
public class JpaConfig {

  // The method name makes the bean entityManagerFactory, the name Spring Data repositories look up
  // by default.
  @Bean
  public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
    LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
    factory.setDataSource(dataSource);
    factory.setPackagesToScan("com.dortavik.raas.relay.entity",
        "com.dortavik.raas.communication.entity");
    factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
    Properties properties = new Properties();
    // update makes Hibernate create missing tables and add missing columns at start-up; it does
    // not drop existing ones.
    properties.setProperty("hibernate.hbm2ddl.auto", "update");
    properties.setProperty("hibernate.dialect", "org.hibernate.dialect.MySQL57Dialect");
    factory.setJpaProperties(properties);
    return factory;
  }

  // Named transactionManager, the name @EnableJpaRepositories repositories use by default.
  @Bean
  public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
    return new JpaTransactionManager(entityManagerFactory);
  }
}
