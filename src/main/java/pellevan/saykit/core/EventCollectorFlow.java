/*
 * Gives a MutableSharedFlow a Flow view. Every collector is wrapped in a ForwardingCollector
 * before it collects the upstream, so values pass through that wrapper on their way down.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class EventCollectorFlow implements Flow {
    public final Flow upstream;

    public EventCollectorFlow(MutableSharedFlow flow) {
        this.upstream = flow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collectImpl = this.upstream.collect(new ForwardingCollector(flowCollector), continuation);
        // Follows the suspend convention: a COROUTINE_SUSPENDED marker from the upstream is passed
        // back unchanged. Otherwise collection finished without suspending and Unit is the result.
        return collectImpl == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collectImpl : Unit.INSTANCE;
    }
}
