/*
 * Wraps an upstream Flow so that each collection passes values through an
 * ActivityPresenceCollector built around the downstream collector.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActivityPresenceFlow implements Flow {
  public final Flow upstream;

  public ActivityPresenceFlow(Flow upstream) {
    this.upstream = upstream;
  }

  @Override
  public Object collect(FlowCollector downstream, Continuation continuation) {
    Object collected = this.upstream.collect(new ActivityPresenceCollector(downstream), continuation);
    // Returns the suspension marker unchanged when the upstream collect suspends, and returns Unit
    // once it has finished.
    return collected == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collected : Unit.INSTANCE;
  }
}
