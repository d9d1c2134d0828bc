/*
 * Holds the main and background coroutine contexts, stored as CoroutineContext although built from
 * dispatchers.
 */
package pellevan.saypromo.internal;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class DispatcherPair {

    public final CoroutineContext backgroundContext;
    public final CoroutineContext mainContext;

    /**
     * Only the background context has a getter; mainContext is read through its public field.
     */
    public CoroutineContext getBackgroundContext() {
        return backgroundContext;
    }

    /**
     * Arguments take main first and background second, the reverse of the field order.
     */
    public DispatcherPair(MainCoroutineDispatcher mainDispatcher, CoroutineDispatcher backgroundDispatcher) {
        this.backgroundContext = backgroundDispatcher;
        this.mainContext = mainDispatcher;
    }
}
