/*
 * Holds shared constants: a default timeout of 30 seconds stored as a Kotlin Duration value, and
 * default flags of zero.
 */
package pellevan.saypromo.internal;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class Timeouts {
  public static final long defaultTimeout = DurationKt.toDuration(30, DurationUnit.SECONDS);
  public static final int defaultFlags = 0;
}
