/*
 * Holds no state; its constructor only calls FlowKt.emptyFlow and keeps nothing.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.flow.FlowKt;

public final class EmptyFlowHolder {
    public EmptyFlowHolder() {
        FlowKt.emptyFlow();
    }
}
