/*
 * Dependencies for storage work: crash and event reporting, logging, remote config, a coroutine
 * scope, SharedPreferences and session config storage.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;

public interface StorageComponent {
    CrashReporter getCrashReporter();

    EventLogger getEventLogger();

    Logger getLogger();

    PlacementMarker getRemoteConfig();

    CoroutineScope getScope();

    SharedPreferences getPreferences();

    ConfigStorage getSession();
}
