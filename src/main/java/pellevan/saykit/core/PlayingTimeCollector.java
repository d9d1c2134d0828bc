package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

/**
 * Maps activity changes onto the playing-time tracker and the ads activity state.
 */
public final class PlayingTimeCollector implements FlowCollector {
    public final ActivityTracker owner;

    public PlayingTimeCollector(ActivityTracker activityTracker) {
        this.owner = activityTracker;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        return emit(((Boolean) obj).booleanValue(), (Continuation<? super Unit>) continuation);
    }

    public Object emit(boolean active, @NotNull Continuation<? super Unit> continuation) {
        if (active) {
            PlayingTimeTracker tracker = this.owner.getPlayingTimeTracker();
            // The check and the start are done under the tracker lock, so concurrent enables
            // record lastTick only once.
            synchronized (tracker) {
                if (!tracker.enabled) {
                    tracker.getLogger().log("[PlayingTime] enabled=true");
                    tracker.lastTick = tracker.getCurrentDuration().getRawValue();
                    tracker.enabled = true;
                }
            }
            // The reported flag is the inverse of active: false when active, true when inactive.
            AdsManager.reportActivityState(false);
        } else {
            this.owner.getPlayingTimeTracker().setEnabled(false);
            AdsManager.reportActivityState(true);
        }
        return Unit.INSTANCE;
    }
}
