/*
 * Wraps an upstream flow so that each collector receives its items through a FilteringCollector
 * placed around it.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {

    public final Flow upstream;

    public MappedFlow(Flow upstream) {
        this.upstream = upstream;
        return;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new FilteringCollector(collector), continuation);
        // Returns the suspension marker unchanged while upstream is suspended, so the coroutine
        // resumes later; otherwise it completes with Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
