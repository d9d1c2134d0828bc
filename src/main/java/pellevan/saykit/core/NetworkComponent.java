/*
 * Dependencies that expose the event logger and a DelegatingComponent of services.
 */
package pellevan.saykit.core;

public interface NetworkComponent {
    EventLogger getEvents();

    DelegatingComponent getServices();
}
