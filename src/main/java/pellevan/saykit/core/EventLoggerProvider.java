/*
 * Gives access to the event logger; SessionInfo implements it by forwarding to the app component.
 */
package pellevan.saykit.core;

public interface EventLoggerProvider {
    EventLogger getEventLogger();
}
