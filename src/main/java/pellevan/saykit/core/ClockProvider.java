/*
 * Declares the Android context and an extra marker for clock code.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ClockProvider {
  Context getContext();
  ExtraMarker getExtraMarker();
}
