package pellevan.saykit.core;

/**
 * Groups the watchdog, billing, adapter and logging services.
 */
public interface AppServices3 {
  WatchdogStarter getWatchdog();

  Logger getLogger();

  BillingComponent getBilling();

  EventLogger getEventLogger();

  SourceHolder getSourceHolder();

  AdapterService getAdapter();

  LifecycleMarker getLifecycleMarker();
}
