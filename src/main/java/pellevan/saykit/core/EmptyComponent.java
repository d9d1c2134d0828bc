/*
 * Implements the empty marker interface and adds no state or behavior of its own.
 */
package pellevan.saykit.core;

public final class EmptyComponent implements EmptyMarker {
}
