/*
 * Marker interface with no members, implemented by AdsComponent.
 */
package pellevan.saykit.core;

public interface AdsConfigProvider {
}
