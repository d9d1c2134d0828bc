/*
 * Measures elapsed raw time from a given starting value up to the current duration, never going
 * below zero.
 */
package pellevan.shared.common;

import pellevan.shared.platform.CurrentDuration;
import pellevan.shared.util.KotlinValues;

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
    public long getRawDiff(long since) {
        long now = dependencies.getCurrentDuration().getRawValue();

        // A since equal to or later than now gives zero, e.g. now 5000 and since 7000 returns zero
        // rather than -2000.
        if (KotlinValues.compare(now, since) > 0) {
            return KotlinValues.minus(now, since);
        } else {
            return KotlinValues.zero();
        }
    }
}
