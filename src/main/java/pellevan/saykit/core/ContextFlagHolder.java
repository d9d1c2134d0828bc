/*
 * Forwards context lookups to the wrapped component and holds a MutableStateFlow of Boolean.
 */
package pellevan.saykit.core;

import android.content.Context;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ContextFlagHolder implements ContextProvider {

    public final ContextProvider logger;
    public final MutableStateFlow enabledFlow;

    @Override
    public final Context getContext() {
        return this.logger.getContext();
    }

    public ContextFlagHolder(AppComponent2 component) {
        this.logger = component;
        // The flow starts at false, so collectors see false until something sets a new value.
        this.enabledFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        return;
    }

}
