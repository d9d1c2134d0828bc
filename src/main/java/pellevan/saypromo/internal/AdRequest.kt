package pellevan.saypromo.internal

/**
 * One load: its id (which also names the ad's cached files), placement and bid response.
 */
internal class AdRequest(
    val requestId: String,
    val placement: String,
    val bidResponse: String,
)
