/*
 * Interface supplying a Context, coroutine dispatchers, ad timer and logger.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ContextTimerServices {
    Context getContext();
    CoroutineDispatchers getCoroutineContexts();
    ExtraMarker getAdTimer();
    Logger getLogger();
}
