package pellevan.saykit.core

/**
 * How showing the UMP form ended.
 */
internal sealed interface ConsentResult

internal class ConsentSuccess : ConsentResult

internal class ConsentFailure : ConsentResult

/**
 * The form did not finish in time; this is kept apart from a reported failure.
 */
internal class ConsentTimeout : ConsentResult
