package pellevan.saykit.core;

/**
 * An AdEventMarker with no data; AdEventCollector does nothing for events of this type.
 */
public final class NoOpEvent implements AdEventMarker {
}
