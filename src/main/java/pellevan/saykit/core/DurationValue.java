package pellevan.saykit.core;

import kotlin.time.Duration;

/**
 * Wraps a packed kotlin Duration value; ZERO is the zero duration.
 */
public final class DurationValue {
    public static final DurationValue ZERO = new DurationValue(Duration.Companion.getZERO_UwyO8pc());
    public final long value;

    public DurationValue(long value) {
        this.value = value;
    }
}
