package pellevan.saykit.core;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;

/**
 * Interface supplying the monotonic clock and the time differ.
 */
public interface TimingProvider {
    CurrentDuration getCurrentDuration();

    TimeDiffer getTimeDiffer();
}
