/*
 * A class with no fields or methods, so only its type and identity can be used.
 */
package pellevan.saypromo.internal;

public final class EmptyHolder2 {
}
