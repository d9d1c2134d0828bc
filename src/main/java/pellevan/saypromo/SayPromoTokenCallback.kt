package pellevan.saypromo

/**
 * Told, on the main thread, the bidding token asked for with SayPromo.getToken.
 */
interface SayPromoTokenCallback {
    /**
     * Given the token once it has been obtained.
     */
    fun onSuccess(token: String)

    /**
     * Given a message when no token could be had.
     */
    fun onError(error: String)
}
