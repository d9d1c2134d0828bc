/*
 * Concrete OkResponseChecker that keeps the inherited check for a body reading ok, case ignored.
 */
package pellevan.saykit.core;

public final class DefaultResponseChecker extends OkResponseChecker {
}
