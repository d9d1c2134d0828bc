/*
 * Dependencies that expose the callback registry, event logger and logger.
 */
package pellevan.saykit.core;

public interface BaseComponent {
    CallbackRegistry getCallbacks();

    EventLogger getEvents();

    Logger getLogger();
}
