package pellevan.saykit.core

/**
 * The purchase verifier, as the service graph names it.
 */
internal interface InAppPurchaseChecker
