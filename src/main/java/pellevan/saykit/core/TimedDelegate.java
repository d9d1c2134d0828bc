package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

/**
 * App-layer decorator: exposes the clock and a convenience method for elapsed duration.
 * Captures the current time on construction and provides helpers relative to that start time.
 */
public final class TimedDelegate implements TimingProvider {
    /**
     * The start time is fixed at construction, so elapsedSinceStart measures from when the graph
     * built this object.
     */
    public final TimingProvider delegate;
    public final long startTime;

    public TimedDelegate(ComponentGraph delegate) {
        this.delegate = delegate;
        this.startTime = getCurrentDuration().getRawValue();
    }

    @Override
    public CurrentDuration getCurrentDuration() {
        return delegate.getCurrentDuration();
    }

    @Override
    public TimeDiffer getTimeDiffer() {
        return delegate.getTimeDiffer();
    }

    public long elapsedSinceStart() {
        // Gives the monotonic time since construction.
        return this.getTimeDiffer().getRawDiff(startTime);
    }
}
