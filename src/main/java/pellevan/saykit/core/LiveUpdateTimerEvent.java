/*
 * Live-update event that carries a time as a long. Equality and hash depend only on that long, and
 * toString renders it through KotlinValues.durationString.
 */
package pellevan.saykit.core;

import kotlin.time.Duration;
import pellevan.shared.util.KotlinValues;

public final class LiveUpdateTimerEvent implements LiveUpdateEvent {
    public final long time;

    public LiveUpdateTimerEvent(long time) {
        this.time = time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveUpdateTimerEvent)) {
            return false;
        }
        // Two timer events are equal exactly when their long times match, which keeps equals
        // consistent with hashCode.
        if (this.time != ((LiveUpdateTimerEvent) obj).time) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.time);
    }

    @Override
    public final String toString() {
        return "Timer(time=" + KotlinValues.durationString(this.time) + ")";
    }
}
