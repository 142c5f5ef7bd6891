/*
 * Active only under the "schedule" profile. It enables @Scheduled methods and runs them on one
 * shared pool of ten threads, so tasks do not queue behind a single scheduler thread.
 */
package com.dortavik.raas.relay.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

@Configuration
@EnableScheduling
@Profile("schedule")
public class SchedulingConfig implements SchedulingConfigurer {

  @Override
  public void configureTasks(final ScheduledTaskRegistrar taskRegistrar) {
    taskRegistrar.setScheduler(taskScheduler());
  }

  /**
   * Because the pool is a bean, the container calls its shutdown method when the context closes.
   */
  @Bean(destroyMethod = "shutdown")
  public ExecutorService taskScheduler() {
    return Executors.newScheduledThreadPool(10);
  }
}
