/*
 * Marker interface; GdprPreferences implements it.
 */
package pellevan.saykit.core;

public interface PrivacyMarker {
}
