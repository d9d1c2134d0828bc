/*
 * Collects a Boolean flow and, for each emission, logs a tag and stores the tracker's current
 * clock reading as its init time.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

import kotlinx.coroutines.flow.FlowCollector;
import pellevan.shared.util.KotlinValues;

/**
 * FlowCollector that records the no-fill tracker's init time on each emission.
 */
public final class AdBannerNoFillTracker implements FlowCollector<Boolean> {
    public final StateCoordinator tracker;

    public AdBannerNoFillTracker(StateCoordinator tracker) {
        this.tracker = tracker;
    }

    @Override
    public Object emit(Boolean showing, Continuation<? super Unit> continuation) {
        tracker.getLogger().log("[AdBannerNoFillTracker][initTime]");
        // The emitted Boolean is not read, so both true and false reset initTime to the current
        // raw duration, boxed as a Duration.
        tracker.setInitTime((Duration) KotlinValues.box(tracker.getCurrentDuration().getRawValue()));
        return Unit.INSTANCE;
    }
}
