/*
 * Holds the floor lists for interstitial and rewarded ads, and any of the four lists may be null.
 */
package pellevan.saykit.core

internal data class AdsSettings2(
    val interstitialFloors: List<String>?,
    val interstitialFloorExtra: List<String>?,
    val rewardedFloors: List<String>?,
    val rewardedFloorExtra: List<String>?
) {
    /**
     * The text is labelled AdsSettings and lists all four fields, with any null field printed as
     * null.
     */
    override fun toString(): String =
        "AdsSettings(interstitialFloors=$interstitialFloors, interstitialFloorExtra=$interstitialFloorExtra, rewardedFloors=$rewardedFloors, rewardedFloorExtra=$rewardedFloorExtra)"
}
