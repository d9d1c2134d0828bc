/*
 * Wraps a StateFlow so that each collection feeds its values through an IntToPairCollector built
 * around the downstream collector. collect returns the suspension marker unchanged when the
 * upstream suspends, and returns Unit otherwise.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class MappedStateFlow implements Flow {

  public final Flow upstream;

  public MappedStateFlow(StateFlow upstream) {
    this.upstream = upstream;
  }

  @Override
  public Object collect(FlowCollector downstream, Continuation continuation) {
    Object collected = this.upstream.collect(new IntToPairCollector(downstream), continuation);
    return collected == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collected : Unit.INSTANCE;
  }
}
