package pellevan.saypromo

/**
 * Told, on the main thread, what happens to an ad shown by SayPromoAd.show.
 */
interface SayPromoAdShowCallback {
    fun onDisplayed(placement: String)

    fun onClick(placement: String)

    fun onHidden(placement: String)

    /**
     * Finished follows onDisplayed when the screen is destroyed mid-ad.
     */
    fun onError(error: SayPromoAdShowError, placement: String)
}
