package pellevan.saypromo

/**
 * Why an ad was not shown, or stopped before its end.
 */
sealed class SayPromoAdShowError(message: String) : SayPromoThrowable(message) {
    /** The ad's screen was destroyed while the ad was still showing. */
    class Finished : SayPromoAdShowError("Finished")

    /** The ad is not loaded, or was already shown. */
    class NotLoaded : SayPromoAdShowError("Not loaded")
}
