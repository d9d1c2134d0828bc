/*
 * A CurrentDuration that reads the wall-clock System.currentTimeMillis and returns it as a Kotlin
 * Duration in milliseconds.
 */
package pellevan.shared.support;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import pellevan.shared.platform.CurrentDuration;

public final class SystemClockDuration implements CurrentDuration {
    @Override
    public final long getRawValue() {
        return DurationKt.toDuration(System.currentTimeMillis(), DurationUnit.MILLISECONDS);
    }
}
