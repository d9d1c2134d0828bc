package pellevan.saykit.core;

import android.content.SharedPreferences;

/**
 * Supplies the shared preferences.
 */
public interface SharedPreferencesHolder {
    /**
     * Same signature as SharedPreferencesProvider's, so one class can implement both.
     */
    SharedPreferences getSharedPreferences();
}
