/*
 * Marker interface with no members; it declares no methods or constants.
 */
package pellevan.saypromo.internal;

public interface Tag {
}
