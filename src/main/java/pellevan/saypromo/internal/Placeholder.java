/*
 * Memberless final class with no interfaces, fields or methods.
 */
package pellevan.saypromo.internal;

public final class Placeholder {
}
