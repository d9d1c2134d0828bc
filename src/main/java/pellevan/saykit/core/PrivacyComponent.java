/*
 * Dependencies that give the event logger and a ConsentMarker.
 */
package pellevan.saykit.core;

public interface PrivacyComponent {
    EventLogger getEventLogger();

    ConsentMarker getPrivacy();
}
