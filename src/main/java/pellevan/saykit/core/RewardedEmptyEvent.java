/*
 * Marker event with no data that implements AdEventMarker.
 */
package pellevan.saykit.core;

public final class RewardedEmptyEvent implements AdEventMarker {
}
