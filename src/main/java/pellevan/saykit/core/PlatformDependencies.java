package pellevan.saykit.core;

import android.content.Context;

/**
 * Gives the platform code the context and the platform info.
 */
public interface PlatformDependencies {
    Context getContext();

    /**
     * Platform code gets this PrefsConfig alongside the Context above.
     */
    PrefsConfig getPrefsConfig();
}
