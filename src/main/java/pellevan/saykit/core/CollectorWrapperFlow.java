/*
 * Presents an upstream flow of T2 as a flow of T1. It wraps each downstream collector in a
 * CollectorWrapper and collects the upstream into that wrapper.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorWrapperFlow<T1, T2> implements Flow<T1> {
    public final Flow<T2> upstream;

    public CollectorWrapperFlow(final Flow<T2> upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector<? super T1> downstream,
                          final Continuation<? super Unit> $completion) {
        CollectorWrapper wrapper = new CollectorWrapper(downstream);
        Object result = this.upstream.collect(wrapper, $completion);
        // Passing the marker back lets this collect resume later; a finished collection becomes
        // Unit.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
