package pellevan.saykit.core

/**
 * One entry of the config's ads_places: the ads group of a placement, its type and its status
 * (off, always or skip).
 */
internal data class AdsPlace(
    var place: String = "",
    var group: String = "",
    var type: String = "",
    var status: String = ""
) {
    /**
     * copy() is shallow, but every field is a String, so the clone shares nothing mutable.
     */
    fun Clone() = copy()
}
