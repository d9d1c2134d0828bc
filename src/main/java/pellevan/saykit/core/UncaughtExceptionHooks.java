/*
 * Chains a callback in front of the existing default uncaught-exception handler.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UncaughtExceptionHooks {
    public void installHandler(Function1<? super Throwable, Unit> callback) {
        // The previous handler is read before it is replaced, so the new handler can still pass
        // each crash on to it.
        Thread.UncaughtExceptionHandler oldExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, ex) -> {
            // If the callback itself throws, the previous handler is not reached; with no previous
            // handler, only the callback runs.
            callback.invoke(ex);
            if (oldExceptionHandler != null) {
                oldExceptionHandler.uncaughtException(t, ex);
            }
        });
    }
}
