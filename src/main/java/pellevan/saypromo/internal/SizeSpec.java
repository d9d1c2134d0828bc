/*
 * Marker interface with no members; VideoSize is one implementation.
 */
package pellevan.saypromo.internal;

public interface SizeSpec {
}
