/*
 * Holds a 20-second Kotlin duration packed in a long, plus a zero index constant.
 */
package pellevan.saykit.core;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class TimeConstants {

    public static final long DEFAULT_TIMEOUT = DurationKt.toDuration(20, DurationUnit.SECONDS);

    public static final int ZERO_INDEX = 0;
}
