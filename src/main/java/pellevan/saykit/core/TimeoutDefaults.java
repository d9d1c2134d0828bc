/*
 * Holds two shared constants: an int zero and a five-second timeout built as a kotlin.time
 * Duration kept in a long field.
 */
package pellevan.saykit.core;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class TimeoutDefaults {
    public static final int zero = 0;
    public static final long timeout = DurationKt.toDuration(5, DurationUnit.SECONDS);
}
