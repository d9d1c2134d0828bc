package pellevan.saykit.core;

import kotlin.time.Duration;
import pellevan.shared.util.KotlinValues;

public abstract class DurationSeconds {
    /**
     * Current duration truncated to whole seconds, for example 90.7s gives 90.
     */
    public static long getDurationSeconds() {
        return KotlinValues.inWholeSeconds(CurrentDurationProvider.getCurrentDuration().getValue_UwyO8pc());
    }
}
