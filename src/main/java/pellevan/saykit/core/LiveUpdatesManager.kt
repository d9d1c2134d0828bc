/*
 * Turns interstitial and rewarded ad callbacks and in-app purchases into events, which FlushTask
 * or PersistJobLambda handle on coroutineScope without blocking the caller. The enabled flag,
 * fixed at construction, turns every ad and purchase callback into a no-op and keeps the
 * collectors from starting, but updateFloors runs either way. lock guards adOpen and the two
 * active floor lists; lastAdType and lastAdInfo are plain fields that load and impression calls
 * set and inAppPurchase later reads.
 */
package pellevan.saykit.core

import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

internal class LiveUpdatesManager(val delegate: AppComponent2) : ServiceRegistry by delegate {
    /**
     * Read once at construction; true when FlagUtils.isEnabled reports the disable flag as off.
     */
    val enabled = !FlagUtils.isEnabled(RemoteConfigManager.config.runtime.disable_cv_manager)
    /**
     * Also guards adOpen, which is written only inside synchronized blocks.
     */
    @JvmField
    val lock = Any()
    /**
     * Reads and writes of the floor lists go through lock.
     */
    var floorState = LiveUpdatesInterstitialSkipParams()

    // Interstitial floors
    var savedInterstitialFloor: List<Any>? = null
    /**
     * Replaced only by a non-empty incoming list in updateFloors; null or empty input keeps the
     * previous list.
     */
    @JvmField
    var interstitialFloors: List<Any>? = null

    // Rewarded floors
    var savedRewardedFloor: List<Any>? = null
    @JvmField
    var rewardedFloors: List<Any>? = null

    /**
     * Both stay null until a load or impression callback runs, and they are written outside lock.
     */
    var lastAdType: AdType? = null
    var lastAdInfo: LiveUpdatesAdInfo? = null

    /**
     * True from an impression until the next close or show failure.
     */
    var adOpen = false

    /** ad_config.interstitial_reward_replace: AdsManager shows the interstitial for the rewarded. */
    var interstitialRewardEnabled = false

    /**
     * Neither collector is launched when enabled is false.
     */
    init {
        analytics.log("[LiveUpdates][Manager] enabled=$enabled")
        if (enabled) {
            coroutineScope.launch { eventLog.timerFlow.collect(LiveUpdateTickCollector(this@LiveUpdatesManager)) }
            coroutineScope.launch { FlowCollectLambda(this@LiveUpdatesManager).invoke() }
        }
    }

    fun getInterstitialFloors(): List<Any>? {
        synchronized(lock) { return interstitialFloors }
    }

    fun getRewardedFloors(): List<Any>? {
        synchronized(lock) { return rewardedFloors }
    }

    fun onAdClosed(type: AdType) {
        if (!enabled) return
        analytics.log("[LiveUpdates][Manager][adClosed] type=$type")
        synchronized(lock) {
            adOpen = false
        }
    }

    fun onAdLoaded(
        type: AdType,
        source: String,
        revenue: Double,
        floor: Float?,
        floorIndex: Int?
    ) {
        if (!enabled) return

        analytics.log(
            "[LiveUpdates][Manager][adLoaded] type=$type, network=$source, cpm=$revenue, floor=$floor, floorIndex=$floorIndex",
        )

        lastAdType = type

        // Each event takes the current floor list reference, read under lock through the getter.
        val event: AdEvent = when (type) {
            AdType.Interstitial -> InterstitialLoadEvent(
                LiveUpdatesAdInfo(
                    network = source,
                    cpm = revenue,
                    floor = floor,
                    floorIndex = floorIndex,
                    floorExtra = getInterstitialFloors()
                ).also { lastAdInfo = it },
            )

            AdType.Rewarded -> RewardedLoadEvent(
                LiveUpdatesAdInfo(
                    network = source,
                    cpm = revenue,
                    floor = floor,
                    floorIndex = floorIndex,
                    floorExtra = getRewardedFloors()
                ).also { lastAdInfo = it },
            )
            else -> return
        }

        // launch returns at once, so several flushes may be in flight together and may finish in
        // any order.
        coroutineScope.launch { FlushTask(this@LiveUpdatesManager, event).flush() }
    }

    /**
     * A failed show is handled exactly like a close, so adOpen becomes false.
     */
    fun onAdShowFailed(type: AdType) = onAdClosed(type)

    fun adImpression(type: AdType, network: String, cpm: Double, floor: Float?, floorIndex: Int?) {
        if (!enabled) return
        analytics.log("[LiveUpdates][Manager][adImpression] type=$type, network=$network, cpm=$cpm, floor=$floor, floorIndex=$floorIndex")
        // adOpen is set before the type check, so any ad type marks an ad as open.
        synchronized(lock) {
            adOpen = true
        }
        lastAdType = type
        val event: AdEvent = when (type) {
            AdType.Interstitial -> InterstitialImpressionEvent(LiveUpdatesAdInfo(network, cpm, floor, floorIndex, getInterstitialFloors()).also { lastAdInfo = it })
            AdType.Rewarded -> RewardedImpressionEvent(LiveUpdatesAdInfo(network, cpm, floor, floorIndex, getRewardedFloors()).also { lastAdInfo = it })
            else -> return
        }
        coroutineScope.launch { FlushTask(this@LiveUpdatesManager, event).flush() }
    }

    fun inAppPurchase() {
        if (!enabled) return
        analytics.log("[LiveUpdates][Manager][inAppPurchase]")
        // lastAdType and lastAdInfo are captured at call time, so the purchase is tied to the ad
        // reported most recently; both may still be null.
        coroutineScope.launch { PersistJobLambda(this@LiveUpdatesManager, IapEvent(lastAdType, lastAdInfo)).invoke(this) }
    }

    /**
     * Example with no rewarded floor on either side: previous interstitial floor [0.5, 1.0] and
     * incoming [0.5] track sk_floor_state with rawData {"interstitial_floor":[0.5,1.0]} and
     * updatedData {"interstitial_floor":[0.5]}. Sending [0.5, 1.0] again tracks nothing, because
     * list equality compares elements.
     */
    fun updateFloors(
        incomingInterstitialFloor: List<Any>?,
        incomingInterstitialFloors: List<Any>?,
        incomingRewardedFloor: List<Any>?,
        incomingRewardedFloors: List<Any>?
    ) {
        // Captured before the saved fields can change, for the comparison and rawData below.
        val prevInter = savedInterstitialFloor
        val prevRewarded = savedRewardedFloor

        incomingInterstitialFloor?.takeIf { it.isNotEmpty() }?.let { savedInterstitialFloor = it }
        incomingRewardedFloor?.takeIf { it.isNotEmpty() }?.let { savedRewardedFloor = it }

        // Only the active lists share the lock with readers; the saved floors are updated outside
        // it.
        synchronized(lock) {
            incomingInterstitialFloors?.takeIf { it.isNotEmpty() }?.let { interstitialFloors = it }
            incomingRewardedFloors?.takeIf { it.isNotEmpty() }?.let { rewardedFloors = it }
        }

        if (incomingInterstitialFloor != prevInter || incomingRewardedFloor != prevRewarded) {
            settings.trackEvent(
                event = "sk_floor_state",
                rawData = buildFloorJson(prevInter, prevRewarded),
                updatedData = buildFloorJson(incomingInterstitialFloor, incomingRewardedFloor),
            )
        }
    }

    companion object {
        @JvmStatic
        fun buildFloorJson(
            inter: List<Any>?,
            rewarded: List<Any>?
        ): String? {
            // Returns null only when both lists are null; an empty list still produces its key
            // with [].
            if (inter == null && rewarded == null) return null
            return JsonObject().apply {
                if (inter != null) {
                    add("interstitial_floor", GsonSerializer.getGson().toJsonTree(inter, FloatListTypeToken().type))
                }
                if (rewarded != null) {
                    add("rewarded_floor", GsonSerializer.getGson().toJsonTree(rewarded, FloatListTypeTokenCopy().type))
                }
            }.toString()
        }
    }
}
