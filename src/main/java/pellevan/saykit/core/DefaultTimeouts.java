/*
 * Shared defaults: a ten-second timeout kept as Kotlin's packed long Duration form, not as
 * milliseconds, so it should be read only through Duration functions, and zero retries.
 */
package pellevan.saykit.core;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class DefaultTimeouts {
    public static final long DEFAULT_TIMEOUT;
    public static final int DEFAULT_RETRIES = 0;

    static {
        DEFAULT_TIMEOUT = DurationKt.toDuration(10, DurationUnit.SECONDS);
    }
}
