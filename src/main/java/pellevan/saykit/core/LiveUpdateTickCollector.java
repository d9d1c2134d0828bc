package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Sends the current live update tick each time the timer flow emits.
 */
public final class LiveUpdateTickCollector implements FlowCollector<Unit> {
    public final LiveUpdatesManager manager;

    public LiveUpdateTickCollector(LiveUpdatesManager manager) {
        this.manager = manager;
    }

    @Override
    public Object emit(Unit unit, Continuation<? super Unit> continuation) {
        manager.getDelegate().getAnalytics().log("[LiveUpdates][Manager][onTick]");
        // Snapshots the last ad type and info at emission time.
        TimerEvent tick = new TimerEvent(manager.getLastAdType(), manager.getLastAdInfo());
        // PendingFlushTask runs the request NonCancellable, so the send finishes even if the
        // collecting coroutine is cancelled.
        Object result = new PendingFlushTask(manager, tick).flush(continuation);
        // Passes the suspension marker through; otherwise completes with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
