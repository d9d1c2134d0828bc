package pellevan.saykit.core;

import android.content.Context;

/**
 * Provides the context and the logger.
 */
public interface LoggingContext {
    Context getContext();

    /**
     * Components that need both the Context and the logger get them here.
     */
    Logger getLogger();
}
