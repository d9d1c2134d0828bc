/*
 * Wraps a Kotlin Duration in its packed long form; ZERO is the shared zero-length instance.
 */
package pellevan.saykit.core;

import kotlin.time.Duration;
import pellevan.shared.util.KotlinValues;

public final class DurationValue {
    public static final DurationValue ZERO = new DurationValue(KotlinValues.zero());
    public final long value;

    public DurationValue(long value) {
        this.value = value;
    }
}
