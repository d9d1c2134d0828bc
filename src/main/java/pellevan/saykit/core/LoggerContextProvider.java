/*
 * Gives access to the Android context and the logger.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface LoggerContextProvider {
    Context getContext();

    Logger getLogger();
}
