package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Provides the logger and the coroutine scope the loader popup runs in.
 */
public interface LoaderPopupDependencies {
    Logger getLogger();

    /**
     * The loader popup launches its coroutines in this scope.
     */
    CoroutineScope getCoroutineScope();
}
