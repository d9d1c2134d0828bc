package pellevan.saykit.core;

/**
 * Result type for ad selection.
 */
public interface AdOutcome extends AdOutcomeBase {}
