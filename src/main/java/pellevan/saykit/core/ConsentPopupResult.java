package pellevan.saykit.core;

/**
 * Whether the consent popup was displayed: ConsentPopupShown or ConsentPopupSkipped.
 */
public interface ConsentPopupResult {}
