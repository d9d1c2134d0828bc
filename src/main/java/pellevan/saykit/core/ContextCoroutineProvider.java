/*
 * Interface supplying an Android Context, coroutine dispatchers and the clock.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ContextCoroutineProvider {
    Context getContext();
    CoroutineDispatchers getCoroutineContexts();
    AdComponent getClock();
}
