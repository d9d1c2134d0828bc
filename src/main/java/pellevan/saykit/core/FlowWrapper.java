/*
 * Wraps a MutableSharedFlow so that each collection hands values to a FlowWrapperCollector built
 * around the given collector. collect returns the suspension marker when the upstream suspends,
 * and returns Unit otherwise.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class FlowWrapper implements Flow {
  public final Flow flow;

  public FlowWrapper(MutableSharedFlow flow) {
    this.flow = flow;
  }

  @Override
  public Object collect(FlowCollector collector, Continuation continuation) {
    Object var4 = this.flow.collect(new FlowWrapperCollector(collector), continuation);
    return var4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? var4 : Unit.INSTANCE;
  }
}
