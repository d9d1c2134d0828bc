package pellevan.saykit.core;

import kotlin.time.Duration;

public abstract class DurationSeconds {
    /**
     * Current duration truncated to whole seconds, for example 90.7s gives 90.
     */
    public static long getDurationSeconds() {
        return Duration.getInWholeSeconds_impl(CurrentDurationProvider.getCurrentDuration().getValue_UwyO8pc());
    }
}
