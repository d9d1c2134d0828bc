/*
 * Result value for a consent popup that was skipped; it carries no data.
 */
package pellevan.saykit.core;

public final class ConsentPopupSkipped implements ConsentPopupResult {}
