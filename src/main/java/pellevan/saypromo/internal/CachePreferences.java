/*
 * Keeps a cache version number in the app-private SharedPreferences file named SayPromo, reading
 * it at construction and persisting it on upgrade; the context comes from the wrapped provider.
 */
package pellevan.saypromo.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class CachePreferences implements CacheMarker, ContextProvider {

    public final ContextProvider contextProvider;
    public final SharedPreferences preferences;

    public int version;

    @Override
    public Context getContext() {
        return contextProvider.getContext();
    }

    public CachePreferences(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        this.preferences = getContext().getSharedPreferences("SayPromo", Context.MODE_PRIVATE);
        // Defaults to 0 when the key was never stored.
        this.version = preferences.getInt("version_cache", 0);
    }

    /**
     * Always writes 1 rather than incrementing; the field updates at once while apply persists
     * asynchronously.
     */
    public synchronized void upgradeVersion() {
        version = 1;
        preferences.edit().putInt("version_cache", version).apply();
    }
}
