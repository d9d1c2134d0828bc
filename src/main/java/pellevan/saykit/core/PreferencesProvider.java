/*
 * Exposes Android SharedPreferences, which SessionStorage implements and reads through.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

public interface PreferencesProvider {
    @NotNull
    SharedPreferences getPreferences();
}
