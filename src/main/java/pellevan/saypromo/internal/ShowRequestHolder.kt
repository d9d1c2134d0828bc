package pellevan.saypromo.internal

/**
 * Holds the ad that SayPromoAdActivity is to show; read and set under its lock.
 */
internal class ShowRequestHolder {
    var request: ShowRequest? = null
}

/**
 * Pairs the ad with the AdScreenController that runs its show.
 */
internal class ShowRequest(val session: AdScreenController, val ad: PromoAdData)
