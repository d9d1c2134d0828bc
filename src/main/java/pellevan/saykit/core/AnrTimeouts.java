package pellevan.saykit.core;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * The ANR watchdog's timeouts, stored as encoded Duration longs: default 10 seconds, at most
 * 15 and at least 5.
 */
public abstract class AnrTimeouts {

  /**
   * A plain int zero, unlike the three Duration values below.
   */
  public static final int ZERO;

  public static final long DEFAULT_TIMEOUT;

  public static final long MAX_TIMEOUT;

  public static final long MIN_TIMEOUT;

  static {
    ZERO = 0;
    DurationUnit unit = DurationUnit.SECONDS;
    // Kotlin's Duration is an inline class, so Java holds it as its encoded long. Compare these
    // only through Duration, not as raw numbers.
    DEFAULT_TIMEOUT = DurationKt.toDuration(10, unit);
    // The 10-second default lies inside the range of 5 to 15 seconds.
    MAX_TIMEOUT = DurationKt.toDuration(15, unit);
    MIN_TIMEOUT = DurationKt.toDuration(5, unit);
  }
}
