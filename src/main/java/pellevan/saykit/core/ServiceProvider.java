/*
 * Declares logging, event logging, crash reporting, an extra marker and an external browser
 * opener.
 */
package pellevan.saykit.core;

public interface ServiceProvider {
  Logger getLogger();
  EventLogger getEventLogger();
  ExtraMarker getExtraMarker();
  CrashReporter getCrashReporter();
  ExternalBrowserOpener getExternalBrowserOpener();
}
