package pellevan.saykit.core;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

/**
 * Provides the context and the app-wide coroutine scope.
 */
public interface AppEnvironment {
    Context getContext();

    /**
     * In AppComponentImpl this is the app scope, not the IO scope.
     */
    CoroutineScope getCoroutineScope();
}
