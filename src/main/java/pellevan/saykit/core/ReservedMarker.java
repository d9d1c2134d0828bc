package pellevan.saykit.core;

/**
 * Final class with no members; it holds no state and has no behavior.
 */
public final class ReservedMarker {
}
