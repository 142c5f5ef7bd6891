// Stand-in for the finance library's time-based (version 1) UUID generator.
package com.dortavik.finance.utils;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class TimeUUID {

  // 100-ns intervals between the UUID epoch (1582-10-15) and the Unix epoch.
  private static final long UUID_EPOCH_OFFSET = 0x01B21DD213814000L;
  private static final AtomicLong LAST_TIMESTAMP = new AtomicLong();
  private static final long CLOCK_SEQ_AND_NODE;

  static {
    SecureRandom random = new SecureRandom();
    long clockSeq = random.nextInt(0x4000) | 0x8000L;
    long node = (random.nextLong() & 0xFFFFFFFFFFFFL) | 0x010000000000L;
    CLOCK_SEQ_AND_NODE = (clockSeq << 48) | node;
  }

  private TimeUUID() {
  }

  public static UUID createUUID() {
    long now = System.currentTimeMillis() * 10000 + UUID_EPOCH_OFFSET;
    long timestamp = LAST_TIMESTAMP.updateAndGet(last -> Math.max(now, last + 1));
    long mostSigBits = (timestamp << 32)
        | ((timestamp >>> 16) & 0xFFFF0000L)
        | 0x1000L
        | ((timestamp >>> 48) & 0x0FFFL);
    return new UUID(mostSigBits, CLOCK_SEQ_AND_NODE);
  }
}
