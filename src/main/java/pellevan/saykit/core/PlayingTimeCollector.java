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

    public Object emit(boolean z, @NotNull Continuation<? super Unit> continuation) {
        if (z) {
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
            AdsManager adsManager = AdsManager.INSTANCE;
            // The reported flag is the inverse of z: false when active, true when inactive.
            AdsManager.reportActivityState(false);
        } else {
            this.owner.getPlayingTimeTracker().setEnabled(false);
            AdsManager adsManager2 = AdsManager.INSTANCE;
            AdsManager.reportActivityState(true);
        }
        return Unit.INSTANCE;
    }
}
