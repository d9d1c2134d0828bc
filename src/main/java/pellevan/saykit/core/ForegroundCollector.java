/*
 * Flow collector that forwards visibility changes to Adjust. Each emitted Boolean is logged
 * through the lazily resolved logger; true then calls Adjust.onResume and false calls
 * Adjust.onPause. A single shared INSTANCE is all that is needed, because the collector keeps no
 * state.
 */
package pellevan.saykit.core;

import com.adjust.sdk.Adjust;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ForegroundCollector implements FlowCollector {
    public static final ForegroundCollector INSTANCE = new ForegroundCollector();

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // Unboxing throws if the flow emits null or anything other than a Boolean.
        boolean visible = (Boolean) obj;
        AttributionManager attributionManager = AttributionManager.INSTANCE;
        Logger logger = (Logger) ServiceLocator.loggerLazy.getValue();
        logger.log("[AttributionManager] visible=" + visible);
        if (visible) {
            AttributionManager.getAdjustWrapper();
            Adjust.onResume();
        } else {
            AttributionManager.getAdjustWrapper();
            Adjust.onPause();
        }
        // Returns Unit without suspending, so the collector is ready for the next value at once.
        return Unit.INSTANCE;
    }
}
