/*
 * Gives access to the Android context and the context flag holder, as MetaTracker does.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface FlagHolderProvider {
    Context getContext();

    ContextFlagHolder getContextFlagHolder();
}
