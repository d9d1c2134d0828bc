/*
 * Shared constants: an integer zero and a one-second kotlin Duration held as its raw long value.
 */
package pellevan.saypromo.internal;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class TimeConstants {

    public static final int ZERO = 0;
    public static final long ONE_SECOND = DurationKt.toDuration(1, DurationUnit.SECONDS);
}
