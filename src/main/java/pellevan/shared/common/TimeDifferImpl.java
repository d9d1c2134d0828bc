package pellevan.shared.common;

import kotlin.time.Duration;

import pellevan.shared.platform.CurrentDuration;

public final class TimeDifferImpl implements TimeDiffer, TimeDiffer.Dependencies {
    public final TimeDiffer.Dependencies dependencies;

    public TimeDifferImpl(TimeDiffer.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public CurrentDuration getCurrentDuration() {
        return this.dependencies.getCurrentDuration();
    }

    @Override
    public long getDiff_wmV0flA(long since) {
        long now = dependencies.getCurrentDuration().getValue_UwyO8pc();

        // Never negative: if now is at or before since, the result is zero.
        if (Duration.compareTo_LRDsOJo_2(now, since) > 0) {
            // Example: now 10s and since 4s give 6s.
            return Duration.minus_LRDsOJo(now, since);
        } else {
            return Duration.Companion.getZERO_UwyO8pc();
        }
    }
}
