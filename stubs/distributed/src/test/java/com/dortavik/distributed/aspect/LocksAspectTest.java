package com.dortavik.distributed.aspect;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dortavik.distributed.annotation.Lock;
import com.dortavik.distributed.annotation.Locks;
import com.dortavik.distributed.enums.LockNamespace;
import com.dortavik.zoom.util.lock.RedissonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/** Runs against the local Redis (127.0.0.1:6379). */
@SpringJUnitConfig(LocksAspectTest.Config.class)
class LocksAspectTest {

  @Configuration
  @EnableAspectJAutoProxy
  @Import({RedissonConfig.class, LocksAspect.class, Worker.class})
  static class Config {
  }

  public static class Order {
    private final String orderBookingId;

    Order(String orderBookingId) {
      this.orderBookingId = orderBookingId;
    }

    public String getOrderBookingId() {
      return orderBookingId;
    }
  }

  public static class Worker {
    static final AtomicInteger running = new AtomicInteger();
    static final AtomicInteger maxRunning = new AtomicInteger();
    @Autowired
    RedissonClient redisson;

    @Locks({@Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[0].orderBookingId}"),
        @Lock(ns = LockNamespace.SCHEDULE_TASK, key = "#{#args[1]}")})
    public boolean work(Order order, String vehicleNumber, boolean fail) throws InterruptedException {
      maxRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
      boolean held = redisson.getLock("SCHEDULE_TASK:" + order.getOrderBookingId()).isLocked()
          && redisson.getLock("SCHEDULE_TASK:" + vehicleNumber).isLocked();
      Thread.sleep(50);
      running.decrementAndGet();
      if (fail) {
        throw new IllegalStateException("failed");
      }
      return held;
    }
  }

  @Autowired
  private Worker worker;

  @Autowired
  private RedissonClient redisson;

  @Test
  void holdsBothNamedLocksAndRunsCallsOnTheSameKeyOneAtATime() throws Exception {
    String id = "ORD-" + System.nanoTime();
    assertThat(worker.work(new Order(id), "KA01", false)).isTrue();
    assertThat(redisson.getLock("SCHEDULE_TASK:" + id).isLocked()).isFalse();

    List<CompletableFuture<Boolean>> calls = new ArrayList<>();
    for (int i = 0; i < 4; i++) {
      calls.add(CompletableFuture.supplyAsync(() -> {
        try {
          return worker.work(new Order(id), "KA01-" + System.nanoTime(), false);
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
      }));
    }
    for (CompletableFuture<Boolean> call : calls) {
      assertThat(call.get()).isTrue();
    }
    assertThat(Worker.maxRunning.get()).isEqualTo(1);
  }

  @Test
  void releasesTheLocksWhenTheMethodThrows() {
    String id = "ORD-" + System.nanoTime();
    assertThatThrownBy(() -> worker.work(new Order(id), "KA02", true))
        .isInstanceOf(IllegalStateException.class);
    assertThat(redisson.getLock("SCHEDULE_TASK:" + id).isLocked()).isFalse();
    assertThat(redisson.getLock("SCHEDULE_TASK:KA02").isLocked()).isFalse();
  }
}
