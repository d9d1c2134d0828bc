/*
 * Provides three coroutine contexts, each created lazily on first use: the main dispatcher in
 * immediate mode, the shared IO dispatcher, and a dispatcher over a single-threaded executor whose
 * thread is a daemon named logic. Each Lazy keeps the value it first created, so repeated getter
 * calls return the same dispatcher and the logic executor is built at most once per instance.
 */
package pellevan.saykit.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CoroutineDispatchers {

    public static final MainCoroutineDispatcher createMainDispatcher() {
        // With getImmediate, work starts at once when the caller is already on the main thread
        // instead of being dispatched again.
        return Dispatchers.getMain().getImmediate();
    }

    public final Lazy ioDispatcher;
    public final Lazy logicContext;
    public final Lazy mainDispatcher;

    public final CoroutineContext getLogicContext() {
        return (CoroutineContext)this.logicContext.getValue();
    }

    // single-threaded executor for the "logic" daemon thread
    public final ExecutorCoroutineDispatcher createLogicDispatcher() {
        // The executor makes every thread through newLogicThread, and with a single worker the
        // tasks on the logic context run one at a time in the order they were submitted.
        ExecutorService executorService = Executors.newSingleThreadScheduledExecutor((Runnable runnable) -> CoroutineDispatchers.newLogicThread(this, runnable));
        return ExecutorsKt.from(executorService);
    }

    public final MainCoroutineDispatcher getMainDispatcher() {
        return (MainCoroutineDispatcher)this.mainDispatcher.getValue();
    }

    public final CoroutineDispatcher getIoDispatcher() {
        return (CoroutineDispatcher)this.ioDispatcher.getValue();
    }

    public static final Thread newLogicThread(CoroutineDispatchers dispatchers, Runnable job) {
        Thread thread = new Thread(job, "logic");
        // A daemon thread does not keep the JVM alive once the other threads have ended.
        thread.setDaemon(true);
        return thread;
    }

    public CoroutineDispatchers() {
        this.logicContext = LazyKt.lazy(() -> CoroutineDispatchers.createLogicContext(this));
        this.mainDispatcher = LazyKt.lazy(CoroutineDispatchers::createMainDispatcher);
        this.ioDispatcher = LazyKt.lazy(CoroutineDispatchers::createIoDispatcher);
    }

    public static final CoroutineContext createLogicContext(CoroutineDispatchers dispatchers) {
        return dispatchers.createLogicDispatcher();
    }

    public static final CoroutineDispatcher createIoDispatcher() {
        return Dispatchers.getIO();
    }
}
