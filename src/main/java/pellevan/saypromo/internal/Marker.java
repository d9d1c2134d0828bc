/*
 * An interface that declares no methods, so it can only tag the types that implement it.
 */
package pellevan.saypromo.internal;

public interface Marker {
}
