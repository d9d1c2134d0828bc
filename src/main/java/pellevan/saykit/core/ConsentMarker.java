/*
 * Marker interface for consent-related types; InstallerInfoProvider implements it.
 */
package pellevan.saykit.core;

public interface ConsentMarker {
}
