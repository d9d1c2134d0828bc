/*
 * Declares the logger, extra marker and app-wide coroutine scope a service needs.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

public interface ScopedServices {
  Logger getLogger();
  ExtraMarker getExtraMarker();
  CoroutineScope getAppScope();
}
