/*
 * Extends Locator without adding members, so it offers exactly Locator's contract.
 */
package pellevan.saypromo.internal;

public interface ExtendedLocator extends Locator {
}
