/*
 * An interface with no methods, implemented by KeyValuePair, that adds no operations of its own.
 */
package pellevan.saypromo.internal;

public interface Pair {
}
