package pellevan.saykit.core;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * Timeouts stored as encoded Duration longs: 10 seconds, 15 seconds and 5 seconds.
 */
public abstract class TimeoutDefaults2 {

  public static final int ZERO;

  public static final long DEFAULT_TIMEOUT;

  public static final long DEFAULT_RETRY_DELAY;

  public static final long DEFAULT_SHORT_TIMEOUT;

  static {
    ZERO = 0;
    Duration.Companion companion = Duration.Companion;
    DurationUnit unit = DurationUnit.SECONDS;
    DEFAULT_TIMEOUT = DurationKt.toDuration(10, unit);
    DEFAULT_RETRY_DELAY = DurationKt.toDuration(15, unit);
    DEFAULT_SHORT_TIMEOUT = DurationKt.toDuration(5, unit);
  }
}
