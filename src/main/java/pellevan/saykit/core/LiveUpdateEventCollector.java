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
        // The manager lock keeps event application atomic with other users of the same lock.
        synchronized (manager.lock) {
            manager.services.getAnalytics().log("[LiveUpdates][Manager][onEvent] event=" + event);
            if (event instanceof LiveUpdateApplyEvent) {
                LiveUpdateApplyEvent applyEvent = (LiveUpdateApplyEvent) event;
                // Passes the four payload values straight through to apply.
                manager.apply(applyEvent.first, applyEvent.second, applyEvent.third, applyEvent.fourth);
            } else if (event instanceof LiveUpdateConfigEvent) {
                LiveUpdateConfigEvent configEvent = (LiveUpdateConfigEvent) event;
                // Replaces the whole config rather than merging fields.
                manager.config = new LiveUpdatesConfig(configEvent.first, configEvent.second, configEvent.third, configEvent.fourth);
            } else if (event instanceof LiveUpdateStateEvent) {
                manager.state = ((LiveUpdateStateEvent) event).value;
            } else {
                if (!(event instanceof LiveUpdateForwardEvent)) {
                    // Any event type not listed here fails loudly instead of being ignored.
                    throw new NoWhenBranchMatchedException();
                }
                manager.services.getEventLog().handle(((LiveUpdateForwardEvent) event).value);
            }
        }
        return Unit.INSTANCE;
    }
}
