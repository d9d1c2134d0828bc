/*
 * Supplies an Android Context; CachePreferences delegates to one to open its preferences.
 */
package pellevan.saypromo.internal;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
