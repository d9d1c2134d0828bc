/*
 * Gives a MutableStateFlow a Flow view. Each downstream collector is wrapped in
 * FilteringCollector4 before it collects the upstream, so every state value passes through that
 * wrapper first.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowMapper implements Flow {
    public final Flow upstream;

    public StateFlowMapper(MutableStateFlow flow) {
        this.upstream = flow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectImpl = this.upstream.collect(new FilteringCollector4(flowCollector), continuation);
        // A COROUTINE_SUSPENDED marker must go back unchanged so the caller can resume later.
        // Otherwise collection ended without suspending and Unit is returned.
        return collectImpl == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collectImpl : Unit.INSTANCE;
    }
}
