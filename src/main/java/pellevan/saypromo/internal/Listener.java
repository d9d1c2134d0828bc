/*
 * An interface with no methods, so it can serve only as a type tag.
 */
package pellevan.saypromo.internal;

public interface Listener {
}
