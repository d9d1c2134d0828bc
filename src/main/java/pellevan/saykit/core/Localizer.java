package pellevan.saykit.core;

/**
 * Marker type that declares no methods of its own.
 */
public interface Localizer {
}
