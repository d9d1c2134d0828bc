package pellevan.saykit.core

/**
 * The rate-app request went through: Play's review flow ran to its end.
 */
internal object RateAppSuccess
