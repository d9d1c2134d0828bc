package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.NonCancellable;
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
        manager.services.getAnalytics().log("[LiveUpdates][Manager][onTick]");
        // Snapshots tickData and tickMeta at emission time.
        LiveUpdatesTick tick = new LiveUpdatesTick(manager.tickData, manager.tickMeta);
        LiveUpdatesClient client = (LiveUpdatesClient) manager.services.getLiveUpdateSource();
        // NonCancellable lets the send finish even if the collecting coroutine is cancelled.
        Object result = BuildersKt.withContext(NonCancellable.INSTANCE, new LiveUpdatesSendTask(client, tick, null), continuation);
        // Passes the suspension marker through; otherwise completes with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
