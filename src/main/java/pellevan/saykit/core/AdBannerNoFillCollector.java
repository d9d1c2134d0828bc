package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * On every emission it clears the banner no-fill time, whatever the boolean value is.
 */
public final class AdBannerNoFillCollector implements FlowCollector {
    public final StateCoordinator owner;

    public AdBannerNoFillCollector(StateCoordinator stateCoordinator) {
        this.owner = stateCoordinator;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    @Nullable
    public Object emit(Object obj, @NotNull Continuation continuation) {
        return emit(((Boolean) obj).booleanValue(), (Continuation<? super Unit>) continuation);
    }

    @Nullable
    public Object emit(boolean z, @NotNull Continuation<? super Unit> continuation) {
        StateCoordinator stateCoordinator = this.owner;
        stateCoordinator.getLogger().log("[AdBannerNoFillTracker][clearTime]");
        // A null time means no no-fill timing is pending, so the next tracking starts fresh.
        stateCoordinator.setTime(null);
        return Unit.INSTANCE;
    }
}
