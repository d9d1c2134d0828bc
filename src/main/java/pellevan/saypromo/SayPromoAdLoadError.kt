package pellevan.saypromo

/**
 * Why an ad did not load.
 */
sealed class SayPromoAdLoadError(message: String) : SayPromoThrowable(message) {
    /** The ad and its files did not arrive within the load timeout. */
    class Timeout(message: String) : SayPromoAdLoadError(message)

    /** The ad data or one of its files could not be fetched or read. */
    class Failed(message: String) : SayPromoAdLoadError(message)
}
