/*
 * Lists the watchdog starter, logger, billing, event logger, source holder, adapter and lifecycle
 * marker that ANR tracking uses.
 */
package pellevan.saykit.core;

public interface AnrTrackerDependencies {
  WatchdogStarter getWatchdog();

  Logger getLogger();

  BillingComponent getBilling();

  EventLogger getEventLogger();

  SourceHolder getSourceHolder();

  AdapterService getAdapter();

  LifecycleMarker getLifecycleMarker();
}
