/*
 * Declares one accessor that hands out Android SharedPreferences.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

public interface PreferencesProvider3 {
  SharedPreferences getSharedPreferences();
}
