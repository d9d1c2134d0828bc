/*
 * Marker interface with no members, implemented by DefaultStrategy and FallbackStrategy.
 */
package pellevan.saypromo.internal;

public interface SourceKind {
}
