/*
 * Result value for a consent popup that was shown; it carries no data.
 */
package pellevan.saykit.core;

public final class ConsentPopupShown implements ConsentPopupResult {}
