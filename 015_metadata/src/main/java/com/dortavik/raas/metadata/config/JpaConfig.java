/*
 * Builds the JPA stack by hand over the given DataSource: a Hibernate entity manager factory that
 * scans the entity package, a JPA transaction manager on that factory, and an initializer that
 * runs seed.sql. Repositories in the repository package are created on top of this factory, and
 * transactional methods commit through this manager. seedData takes the factory as a parameter it
 * never uses, which makes Spring create the factory, and so the schema update, before the script
 * runs.
 */
package com.dortavik.raas.metadata.config;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * JPA over the Boot DataSource for the metadata entities and repositories. Tables are created or
 * updated as the entities map them; seed.sql adds the rows that jobs read and no endpoint writes.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(basePackages = "com.dortavik.raas.metadata.repository")
public class JpaConfig {

  @Bean
  public LocalContainerEntityManagerFactoryBean entityManagerFactory(final DataSource dataSource) {
    final LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
    factory.setDataSource(dataSource);
    factory.setPackagesToScan("com.dortavik.raas.metadata.entity");
    factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
    final Properties properties = new Properties();
    // With update, Hibernate adds missing tables and columns at start-up but never drops or
    // narrows existing ones, so renamed or removed fields leave their old columns in place.
    properties.setProperty("hibernate.hbm2ddl.auto", "update");
    // The dialect is fixed to MySQL 5.7 whatever server the DataSource reaches, and it shapes the
    // generated DDL and SQL.
    properties.setProperty("hibernate.dialect", "org.hibernate.dialect.MySQL57Dialect");
    factory.setJpaProperties(properties);
    return factory;
  }

  /** Seed rows (seed.sql), once the entity manager factory has made the tables. */
  @Bean
  public DataSourceInitializer seedData(final DataSource dataSource, final EntityManagerFactory entityManagerFactory) {
    // The injected entity manager factory is not used in the body; it exists only to order this
    // bean after the schema update.
    final DataSourceInitializer initializer = new DataSourceInitializer();
    initializer.setDataSource(dataSource);
    // The script runs at every context start, so its statements must tolerate rows that are
    // already there. By default, a failing statement aborts start-up.
    initializer.setDatabasePopulator(new ResourceDatabasePopulator(new ClassPathResource("seed.sql")));
    return initializer;
  }

  @Bean
  public PlatformTransactionManager transactionManager(final EntityManagerFactory entityManagerFactory) {
    // Bound to the factory built above, so transactions and repository calls share one entity
    // manager per transaction.
    return new JpaTransactionManager(entityManagerFactory);
  }
}
