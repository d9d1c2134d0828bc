/*
 * Declares a coroutine scope, a clock, logging, event logging, a dispatcher holder and a crash
 * reporter for scoped services.
 */
package pellevan.saykit.core;

import kotlinx.coroutines.CoroutineScope;

public interface ServiceScopeProvider {
  CoroutineScope getCoroutineScope();
  Clock getClock();
  Logger getLogger();
  EventLogger getEventLogger();
  DispatcherHolder getDispatcherHolder();
  CrashReporter getCrashReporter();
}
