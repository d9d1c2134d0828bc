/*
 * Consumes a flow of live update events and applies each one to LiveUpdatesManager. An apply event
 * sets the interstitial skip params, a config event updates the floors, a state event sets the
 * interstitial reward flag, and a timer event starts the event-log timer. Each event is logged
 * first, and all handling runs while holding the manager's lock.
 */
package pellevan.saykit.core;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * FlowCollector that applies incoming live update events to the manager under its lock.
 */
public final class LiveUpdateEventCollector implements FlowCollector<LiveUpdateEvent> {
    public final LiveUpdatesManager manager;

    public LiveUpdateEventCollector(LiveUpdatesManager manager) {
        this.manager = manager;
    }

    @Override
    public Object emit(LiveUpdateEvent event, Continuation<? super Unit> continuation) {
        // Holding manager.lock keeps the log line and the state change together, so other code
        // that takes the same lock never sees a half-applied event.
        synchronized (manager.lock) {
            manager.getDelegate().getAnalytics().log("[LiveUpdates][Manager][onEvent] event=" + event);
            if (event instanceof LiveUpdateApplyEvent) {
                LiveUpdateApplyEvent applyEvent = (LiveUpdateApplyEvent) event;
                // The four timers, in AdsGroup.timers order, become the skip params.
                manager.setFloorState(new LiveUpdatesInterstitialSkipParams(applyEvent.first, applyEvent.fourth, applyEvent.second, applyEvent.third));
            } else if (event instanceof LiveUpdateConfigEvent) {
                LiveUpdateConfigEvent configEvent = (LiveUpdateConfigEvent) event;
                // Null or empty lists keep the floors in place (updateFloors).
                manager.updateFloors(configEvent.first, configEvent.second, configEvent.third, configEvent.fourth);
            } else if (event instanceof LiveUpdateStateEvent) {
                manager.setInterstitialRewardEnabled(((LiveUpdateStateEvent) event).value);
            } else {
                // The four event types above are the only ones handled; any other subtype throws
                // NoWhenBranchMatchedException while the lock is held, and that ends collection.
                if (!(event instanceof LiveUpdateTimerEvent)) {
                    throw new NoWhenBranchMatchedException();
                }
                manager.getDelegate().getEventLog().startTimer(((LiveUpdateTimerEvent) event).time);
            }
        }
        // Handling never suspends, so the collector always returns Unit straight away.
        return Unit.INSTANCE;
    }
}
