/*
 * Dependency interface that exposes SharedPreferences.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

public interface SharedPreferencesProvider {
    SharedPreferences getSharedPreferences();
}
