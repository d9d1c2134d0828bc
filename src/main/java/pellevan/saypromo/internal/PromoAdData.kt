package pellevan.saypromo.internal

import okhttp3.HttpUrl

/**
 * An ad's data: its creative (the video or playable page), the other files it shows (such as the
 * store page), what a tap on its external page opens, the texts its screen shows of the promoted
 * game, and the privacy page its logo opens.
 */
internal class PromoAdData(
    val creative: UrlResource,
    val assets: List<UrlResource>,
    val tapAction: TapAction?,
    val texts: PromoTexts?,
    val privacyUrl: HttpUrl?,
)

/**
 * The promoted game's title and rating, and the text of the button that leads to it.
 */
internal class PromoTexts(val title: String, val button: String, val rating: String?)
