package pellevan.saypromo

/**
 * Told, on the main thread, how a load started by SayPromo.load ended.
 */
interface SayPromoAdLoadCallback {
    fun onSuccess(placement: String)

    /**
     * The error says whether the load timed out or failed.
     */
    fun onError(error: SayPromoAdLoadError)
}
