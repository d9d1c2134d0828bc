/*
 * Gson-mapped shape of the remote configuration, where each property binds to the JSON key named
 * in its SerializedName. Every field has a default, so absent sections stay empty or null. The
 * nested classes hold commands, ad timers, ad floor lists and a general config section.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

internal class RemoteConfig(
    @SerializedName("commands")
    val commands: List<Command> = emptyList(),
    @SerializedName("ad_config")
    val adConfig: AdConfig? = null,
    @SerializedName("ads_settings")
    val adsSettings: AdsSettings? = null,
    @SerializedName("config")
    val config: ConfigSection? = null
) {
    class Command(
        @SerializedName("pfloat")
        val pFloat: Float = 0f,
        @SerializedName("pint")
        val pInt: Int = 0,
        @SerializedName("hash")
        val hash: String = "",
        @SerializedName("kind")
        val kind: String = "",
        @SerializedName("pstr")
        val pStr: String = ""
    )

    class AdConfig(
        @SerializedName("timers")
        val timers: List<Int?>? = null,
        @SerializedName("interstitial_reward_replace")
        val interstitialRewardReplace: Int? = null
    ) {

        /**
         * Each timer getter reads one slot of timers and returns null when the list is null or too
         * short, when that slot is null, or when the value is negative; for timers [30, -1], the
         * first getter gives 30 and the second and third give null.
         */
        fun getFirstTimer(): Int? = timers?.getOrNull(0)?.takeIf { it >= 0 }
        fun getSecondTimer(): Int? = timers?.getOrNull(1)?.takeIf { it >= 0 }
        fun getThirdTimer(): Int? = timers?.getOrNull(2)?.takeIf { it >= 0 }
        fun getFourthTimer(): Int? = timers?.getOrNull(3)?.takeIf { it >= 0 }

    }

    class AdsSettings(
        @SerializedName("interstitial_floor")
        val interstitialFloors: List<Float>? = null,
        @SerializedName("rewarded_floor")
        val rewardedFloors: List<Float>? = null,
        @SerializedName("interstitial_floor_extra")
        val interstitialFloorExtra: List<String>? = null,
        @SerializedName("rewarded_floor_extra")
        val rewardedFloorExtra: List<String>? = null,
    )

    class ConfigSection(
        @SerializedName("enabled")
        val enabled: BooleanValue = BooleanValue.FALSE,
        @SerializedName("timer")
        val timer: DurationValue = DurationDefaults.getZeroDuration()
    )

}
