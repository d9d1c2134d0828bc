package pellevan.saypromo.internal

/**
 * An ad's data: its creative (the video or playable page), the other files it shows (such as the
 * store page) and what a tap on its external page opens.
 */
internal class PromoAdData(
    val creative: UrlResource,
    val assets: List<UrlResource>,
    val tapAction: TapAction?,
)
