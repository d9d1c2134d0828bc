/*
 * Wraps a MutableSharedFlow so that each collection sends values through a
 * SharedFlowWrapperCollector built around the downstream collector. collect returns the suspension
 * marker when the upstream collect suspends, and returns Unit when it finishes.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SharedFlowWrapper implements Flow {
  public final Flow upstream;

  public SharedFlowWrapper(MutableSharedFlow upstream) {
    this.upstream = upstream;
  }

  @Override
  public Object collect(FlowCollector downstream, Continuation continuation) {
    Object collected = this.upstream.collect(new SharedFlowWrapperCollector(downstream), continuation);
    return collected == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collected : Unit.INSTANCE;
  }
}
