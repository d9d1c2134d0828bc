/*
 * Gives access to the placement marker; ConfigStorage implements it by forwarding.
 */
package pellevan.saykit.core;

public interface PlacementProvider {
    PlacementMarker getPlacementMarker();
}
