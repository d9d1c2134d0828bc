/*
 * Immutable placement description holding an id, a LiveUpdatesAdInfo source, a label and an
 * untyped entries list kept by reference.
 */
package pellevan.saykit.core;

import java.util.List;

public final class PlacementConfig {
    public final String id;
    public final LiveUpdatesAdInfo source;
    public final String label;
    public final List entries;

    public PlacementConfig(String id, LiveUpdatesAdInfo source, String label, List entries) {
        this.id = id;
        this.source = source;
        this.label = label;
        this.entries = entries;
    }
}
