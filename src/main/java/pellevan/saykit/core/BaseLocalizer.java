/*
 * Narrow view giving access to only the ad component and the tracker marker.
 */
package pellevan.saykit.core;

public interface BaseLocalizer {
    AdComponent getAdComponent();

    TrackerMarker getTrackerMarker();
}
