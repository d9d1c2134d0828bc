/*
 * Exposes a MutableSharedFlow as a plain Flow. Each collect call subscribes upstream with the
 * caller's collector wrapped in a ForwardingCollector.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ImpressionTracker implements Flow {
    public final Flow flow;

    public ImpressionTracker(MutableSharedFlow _flow) {
        flow = _flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = flow.collect(new ForwardingCollector(flowCollector), continuation);
        // If the upstream collect suspended, its marker is passed up so the coroutine resumes
        // later; otherwise Unit signals that collection finished.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
