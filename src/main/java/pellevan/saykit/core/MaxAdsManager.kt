/*
 * Sets up AppLovin MAX mediation, and Amazon APS when the remote config enables it, then drives ad
 * loading, showing and reporting. initialize stores ad unit and slot ids in companion state and
 * builds SDK settings from the config. It then suspends until the SDK has initialized, starts the
 * event collectors and hands the ids to the interstitial and rewarded loaders. The display, hide
 * and waterfall methods turn MaxAd data into JSON strings for tracking and callbacks. Most
 * companion values stay null until initialize has run.
 */
package pellevan.saykit.core

import android.content.Context
import android.os.Bundle
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.applovin.sdk.AppLovinSdkUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pellevan.shared.util.getOrEmpty
import pellevan.shared.util.trimOrNullIfBlank

class MaxAdsManager {
	companion object {
		/**
		 * Shared instance used by callers of the non-static members.
		 */
		@JvmField val instance = MaxAdsManager()

		/**
		 * Set only by initialize, from its arguments as given, so it may stay null.
		 */
		var nativeAdUnitId: String? = null
			private set
		var bannerAdUnitId: String? = null
			private set

		/**
		 * Left unchanged by initialize when neither a non-empty list nor a single id is passed;
		 * otherwise holds the list or the single id wrapped in a list.
		 */
		private var interstitialAdUnitIds: List<String>? = null
		private var rewardedAdUnitIds: List<String>? = null

		/**
		 * The Amazon slot ids are cleared when APS is enabled without an app key. They are trimmed
		 * from config when a key is present, and left as they were when APS is disabled.
		 */
		var amazonBannerSlotId: String? = null
			private set
		var amazonBannerLeaderSlotId: String? = null
			private set
		var amazonInterSlotId: String? = null
			private set
		var amazonRewardedSlotId: String? = null
			private set

		/**
		 * Assigned before the SDK's initialization callback arrives, so a non-null value does not
		 * mean initialization has finished.
		 */
		var sdk: AppLovinSdk? = null
			private set

		/**
		 * Evaluated once, so the format is fixed for the process.
		 */
		@JvmStatic val bannerAdFormat: MaxAdFormat by lazy { if (AppLovinSdkUtils.isTablet(getContext())) MaxAdFormat.LEADER else MaxAdFormat.BANNER }

		internal fun getAdsSettingsHolder() : AdRewardedLoader { return ServiceLocator.adRewardedLoader.value }
		private fun getContext() : Context { return ServiceLocator.context.value }
		private fun getScope() : CoroutineScope { return ServiceLocator.scope.value }
		@JvmStatic fun getAnalytics() : EventTracker { return ServiceLocator.eventTracker.value }

		/**
		 * Revenue here stays unscaled, unlike buildAdInfoJson.
		 */
		@JvmStatic fun getRevenueJson(ad: MaxAd): String {
			val json = JsonObject()
			json.addProperty("Amount", ad.revenue)
			json.addProperty("ID", ad.adUnitId)
			json.addProperty("SubID", ad.networkPlacement)
			return json.toString()
		}

		/**
		 * Unlike buildAdInfoJson, cpm keeps the raw revenue. The network name is lowercased with
		 * Locale.ROOT, so the text does not depend on the device language.
		 */
		@JvmStatic fun getAdInfoJson(ad: MaxAd): String {
			val json = JsonObject()
			json.addProperty("cpm", ad.revenue)
			json.addProperty("max_adunit", ad.adUnitId)
			json.addProperty("max_creative_id", ad.creativeId)
			json.addProperty("network_name", ad.networkName?.lowercase(Locale.ROOT))
			return json.toString()
		}

		/**
		 * Nested bundles are converted recursively into maps, and other values are stored as
		 * returned by Bundle.get. Keys keep the bundle's keySet order.
		 */
		fun bundleToMap(bundle: Bundle): LinkedHashMap<String, Any?> {
			val map = LinkedHashMap<String, Any?>()
			for (key in bundle.keySet()) {
				var value = bundle.get(key)
				if (value is Bundle) value = bundleToMap(value)
				map[key] = value
			}
			return map
		}

		/**
		 * Returns an empty string for a null ad. The JvmOverloads annotation lets Java callers
		 * omit any trailing arguments.
		 */
		@JvmStatic @JvmOverloads fun buildAdInfoJson(ad: MaxAd?, rewarded: Boolean = false, replace: Boolean = false, floor: Float? = null, params: List<*>? = null, timers: List<*>? = null): String {
			if (ad == null) return ""
			val json = JsonObject()
			// revenue is sent as an integer scaled by 100000
			json.addProperty("cpm", (ad.revenue * 100000).roundToInt())
			json.addProperty("max_adunit", ad.adUnitId)
			json.addProperty("max_creative_id", ad.creativeId)
			json.addProperty("network_name", ad.networkName?.lowercase(Locale.ROOT))
			if (floor != null) json.addProperty("floor", floor)
			// The params list is written under the "floors" key.
			addFloors(json, params)
			// The rewarded and replace flags are written as 1 only when true and are left out
			// otherwise.
			if (rewarded) json.addProperty("rewarded", 1)
			if (replace) json.addProperty("replace", 1)
			if (timers != null) {
				val type = object : TypeToken<List<*>>() {}.type
				// Timers are serialized as a raw list, so each element is written by its runtime
				// type.
				json.add("timers", ServiceLocator.gson.value.toJsonTree(timers, type))
			}
			return json.toString()
		}

		@JvmStatic fun getErrorInfo(error: MaxError): String {
			// One line holding the code, the message and the load failure info, for logs.
			return "[ErrorInfo code: " + error.code + ", message: " + error.message + ", adLoadFailureInfo: " + error.adLoadFailureInfo + "]"
		}

		/**
		 * The floor prices of a load, under "floors"; nothing when there are none.
		 */
		@JvmStatic fun addFloors(json: JsonObject, floors: List<*>?) {
			if (floors != null) json.add("floors", ServiceLocator.gson.value.toJsonTree(floors))
		}
	}

	suspend fun initialize(nativeAdUnitId: String?, bannerAdUnitId: String?, interstitialAdUnitId: String?, interstitialAdUnitIds: List<String>?, rewardedAdUnitId: String?, rewardedAdUnitIds: List<String>?) {
		Companion.nativeAdUnitId = nativeAdUnitId
		Companion.bannerAdUnitId = bannerAdUnitId
		// A non-empty list wins over the single id. For example, an empty list with the id "a"
		// gives ["a"].
		if (interstitialAdUnitIds?.isNotEmpty() == true)
			Companion.interstitialAdUnitIds = interstitialAdUnitIds
		else if (interstitialAdUnitId != null)
			Companion.interstitialAdUnitIds = listOf(interstitialAdUnitId)
		if (rewardedAdUnitIds?.isNotEmpty() == true)
			Companion.rewardedAdUnitIds = rewardedAdUnitIds
		else if (rewardedAdUnitId != null)
			Companion.rewardedAdUnitIds = listOf(rewardedAdUnitId)

		// Tags crash reports with the mediation in use and the MAX SDK version.
		ServiceLocator.crashReporter.value.crashlytics.setCustomKey("mediation", "maxsdk")
		ServiceLocator.crashReporter.value.crashlytics.setCustomKey("maxsdk_version", AppLovinSdk.VERSION)

		val remoteConfig = RemoteConfigManager.config
		val adsSettings = remoteConfig.ads_settings
		val runtime = remoteConfig.runtime

		if (FlagUtils.isEnabled(adsSettings.amazon_aps_enabled)) {
			val apsApplicationKey = adsSettings.amazon_aps_app_id.trimOrNullIfBlank()
			if (apsApplicationKey == null) {
				amazonBannerSlotId = null
				amazonBannerLeaderSlotId = null
				amazonInterSlotId = null
				amazonRewardedSlotId = null
			} else {
				// APS is registered and configured before the MAX SDK is created below.
				AdRegistration.getInstance(apsApplicationKey, getContext())
				AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
				AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
				AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
				amazonBannerLeaderSlotId = adsSettings.amazon_aps_banner_leader_slot_id.trimOrNullIfBlank()
				amazonBannerSlotId = adsSettings.amazon_aps_banner_slot_id.trimOrNullIfBlank()
				amazonInterSlotId = adsSettings.amazon_aps_inter_slot_id.trimOrNullIfBlank()
				amazonRewardedSlotId = adsSettings.amazon_aps_rewarded_slot_id.trimOrNullIfBlank()
			}
		}

		val sdkSettings = AppLovinSdkSettings(getContext())
		// Names are split on commas without trimming, so " vungle" matches nothing, and unknown
		// names are dropped. "vungle,admob" yields the two adapter class names joined by a comma.
		// An empty setting yields an empty string.
		val disable_max_adapters = adsSettings.disabled_networks.split(",")
		val disabledAdaptersList = ArrayList<String?>()
		for (adapter in disable_max_adapters) {
			val adapterClass = when (adapter) {
				"hyprmx" -> "com.applovin.mediation.adapters.HyprMXMediationAdapter"
				"saypromo" -> "com.applovin.mediation.adapters.PelleVanMediationAdapter"
				"amazon" -> "com.applovin.mediation.adapters.AmazonAdMarketplaceMediationAdapter"
				"bidmachine" -> "com.applovin.mediation.adapters.BidMachineMediationAdapter"
				"bytedance" -> "com.applovin.mediation.adapters.ByteDanceMediationAdapter"
				"inmobi" -> "com.applovin.mediation.adapters.InMobiMediationAdapter"
				"ironsource" -> "com.applovin.mediation.adapters.IronSourceMediationAdapter"
				"smaato" -> "com.applovin.mediation.adapters.SmaatoMediationAdapter"
				"vungle" -> "com.applovin.mediation.adapters.VungleMediationAdapter"
				"facebook" -> "com.applovin.mediation.adapters.FacebookMediationAdapter"
				"admob" -> "com.applovin.mediation.adapters.GoogleMediationAdapter"
				"inneractive" -> "com.applovin.mediation.adapters.InneractiveMediationAdapter"
				"ogury" -> "com.applovin.mediation.adapters.OguryPresageMediationAdapter"
				"unity" -> "com.applovin.mediation.adapters.UnityAdsMediationAdapter"
				"chartboost" -> "com.applovin.mediation.adapters.ChartboostMediationAdapter"
				"admob_manager" -> "com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter"
				"mintegral" -> "com.applovin.mediation.adapters.MintegralMediationAdapter"
				else -> null
			}
			if (adapterClass != null) disabledAdaptersList.add(adapterClass)
		}
		val disabledAdapters = disabledAdaptersList.joinToString(",")
		// The key for this extra parameter comes from the runtime config rather than being fixed
		// here.
		sdkSettings.setExtraParameter(runtime.max_disable_adapter_key, disabledAdapters)
		val disable_max_cache = runtime.disable_max_cache

		// Primary is the interstitial id list and secondary is the rewarded id list.
		var primary: List<String>? = Companion.interstitialAdUnitIds
		var secondary: List<String>? = Companion.rewardedAdUnitIds


		// 1 = primary ids, 2 = secondary ids, 3 = both
		when (disable_max_cache) {
			1 -> applyCacheDisable(sdkSettings, disable_max_cache, primary)
			2 -> applyCacheDisable(sdkSettings, disable_max_cache, secondary)
			3 -> {
				// The plus operator builds a new list, so the companion lists are not changed. If
				// either list is null the other is used alone, and with both null the parameter is
				// set from null.
				if (primary != null && secondary != null) primary += secondary
				else if (primary == null) primary = secondary
				applyCacheDisable(sdkSettings, disable_max_cache, primary)
			}
		}

		// The settings must be complete at this point, since they are passed when the SDK instance
		// is created.
		val sdk = AppLovinSdk.getInstance(adsSettings.maxsdk_key, sdkSettings, getContext())
		Companion.sdk = sdk
		sdk.setMediationProvider("max")
		sdk.setUserIdentifier(ServiceLocator.deviceIds.value.deviceId)
		// Suspends until SdkInitCallback resumes the continuation with the SDK configuration.
		val configuration = suspendCancellableCoroutine<AppLovinSdkConfiguration> { cont ->
			val callback = SdkInitCallback(cont)
			sdk.initializeSdk(callback)
		}
		// A blank country code is stored as null.
		ServiceLocator.countryProvider.value.countryCode = configuration.countryCode.trimOrNullIfBlank()

		if (FlagUtils.isEnabled(runtime.debug_mediation)) {
			sdk.showMediationDebugger()
			sdk.settings.setCreativeDebuggerEnabled(true)
			sdk.settings.setVerboseLogging(true)
		}

		// The collectors run in the app scope and outlive this call.
		getScope().launch { InterstitialSkipCollector()(this) }
		getScope().launch { getAdsTracker().events.collect(AdEventCollector.INSTANCE) }
		getScope().launch { getAdsSettingsHolder().events.collect(RewardedEventHandler.instance) }
		// Waits for a resumed activity, which the ads are made with; the loads start after this.
		getAdsTracker().initIfNeeded(sdk, amazonInterSlotId, Companion.interstitialAdUnitIds)
		// Each loader receives its Amazon slot id, which may be null, together with its unit id
		// list.
		getAdsSettingsHolder().initIfNeeded(sdk, amazonRewardedSlotId, Companion.rewardedAdUnitIds)
	}

	@JvmName("onBannerDisplayed")
	suspend fun onBannerDisplayed(loadDuration: Duration, attempt: Int, ad: MaxAd, placement: String) {
		// Impression tracking gets the scaled JSON while the displayed callback gets the raw
		// getAdInfoJson form. A banner display also resets the no-fill timer.
		AdsManager.trackBannerImpression(buildAdInfoJson(ad), placement, attempt, loadDuration)
		ServiceLocator.adBannerNoFillTracker.value.resetTime()
		AdsManager.callBannerDisplayedCallback(getAdInfoJson(ad))
		val waterfallCheck = RemoteConfigManager.config.runtime.waterfall_check
		// The waterfall is reported only when waterfall_check is 1 or 5.
		if (waterfallCheck == 1 || waterfallCheck == 5) {
			trackWaterfall(ad, "sk_banner_waterfall")
		}
		AdsManager.callAdShownCallback(ad.adUnitId, "Banner", ad.networkName, placement)
	}

	suspend fun onRewardedDisplayed(ad: MaxAd, floor: Float?, attempt: Int?, params: List<*>?) {
		AdsManager.trackRewardedImpression(buildAdInfoJson(ad, floor = floor, params = params), ad.networkName, ad.revenue, floor, attempt)
		// A rewarded show is reported to the interstitial lost tracker as an interstitial shown.
		ServiceLocator.adInterstitialLostTracker.value.interstitialShown()
		AdsManager.callRewardedDisplayedCallback(getAdInfoJson(ad))
		// Session stats count only impressions with positive revenue.
		if (ad.revenue > 0.0) {
			SessionStats.trackAdImpression(ad.revenue.toFloat(), ad.networkName, ad.adUnitId, ad.format.label)
		}
	}

	suspend fun onRewardedHidden(ad: MaxAd, floor: Float?, params: List<*>?) {
		AdsManager.onRewardedClosed(buildAdInfoJson(ad, floor = floor, params = params))
		// Reports the placement held by AdsManager at the time the ad is closed.
		AdsManager.callAdShownCallback(ad.adUnitId, "Rewarded", ad.networkName, AdsManager.rewardedPlacement)
	}

	/**
	 * False when the loader holds no ads.
	 */
	val isInterstitialReady: Boolean
		get() = getAdsTracker().ads.any { it.isReady }

	val isRewardedReady: Boolean
		get() = getAdsSettingsHolder().ads.any { it.isReady }

	fun scope(): CoroutineScope = getScope()

	suspend fun showInterstitial() = InterstitialShower().show()

	suspend fun showRewarded() = RewardedAdShower().show()

	/**
	 * Shows an interstitial in place of a rewarded ad and returns, once it is closed, how many
	 * rewards it earned: 1 when it was shown to its end, else 0.
	 */
	suspend fun showInterstitialForReward(placeTag: String, forced: Boolean): Int {
		var rewards = 0
		// coroutineScope returns only after both the show and the collector have finished. The
		// collector receives its own scope so that it can end itself.
		coroutineScope {
			// Listens before the show, so no event of this show is missed.
			launch(start = CoroutineStart.UNDISPATCHED) {
				getAdsTracker().events.collect(InterstitialEventCollector(Ref.IntRef(), forced, true, { completed -> if (completed) rewards++ }, this, placeTag))
			}
			showInterstitial()
		}
		return rewards
	}

	/**
	 * Loads through the ad units in turn, the first at each of the config's floors first.
	 */
	fun loadInterstitial() {
		val loader = getAdsTracker()
		loader.extraList = RemoteConfigManager.config.ads_settings.maxsdk_interstitial_floor
		// Prices gets a separate mutable copy, so changes to it leave extraList as configured. The
		// index restarts at 0 before the first load.
		loader.prices = loader.extraList?.toMutableList()
		loader.currentIndex = 0
		loader.loadNextAd()
	}

	fun loadRewarded() {
		val loader = getAdsSettingsHolder()
		// The fields are used the other way round here: prices keeps the config list and
		// pendingPrices gets the mutable copy.
		loader.prices = RemoteConfigManager.config.ads_settings.maxsdk_rewarded_floor
		loader.pendingPrices = loader.prices?.toMutableList()
		loader.currentIndex = 0
		loader.loadNextAd()
	}

	/**
	 * The watchdog loads the next interstitial once none is ready.
	 */
	fun reloadInterstitial() {
		AdsManager.interstitialFetchPending = true
	}

	fun createBanner() {
		// Both banner methods launch in the app scope and return at once.
		getScope().launch { MaxInitLambda()() }
	}

	fun showBanner() {
		getScope().launch { AdBannerShowTask().show() }
	}

	/**
	 * Only logs the hide and sets the visible state to false; nothing here destroys the banner.
	 */
	fun stopBanner() {
		val banner = ServiceLocator.adBannerManager.value
		banner.logger.log("[AdBannerManager][hide]")
		banner.visibleState.value = false
	}

	fun showMediationDebugger() {
		// Does nothing until initialize has set sdk.
		sdk?.showMediationDebugger()
	}

	private fun getAdsTracker() : AdInterstitialLoader { return ServiceLocator.adInterstitialLoader.value }

	/**
	 * Logs the mode and the comma-joined ids, then passes the same string as the
	 * "disable_b2b_ad_unit_ids" extra parameter.
	 */
	private fun applyCacheDisable(sdkSettings: AppLovinSdkSettings, disable_max_cache: Int, p: List<String>?) {
		val u = p?.joinToString(",")
		EventTracker.logEvent(getAnalytics(), "sk_disable_max_cache", false, false, null, null, disable_max_cache, 0, 0, 0, u, null, null)
		sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", u)
	}

	fun trackWaterfall(ad: MaxAd, eventName: String) {
		// An ad with no waterfall logs nothing.
		val waterfall = ad.waterfall ?: return
		val networks = ArrayList<WaterfallNetworkResponse>()
		val networkResponses = waterfall.networkResponses ?: emptyList()
		for (info in networkResponses) {
			// Only loaded and failed responses are listed, with other states skipped. Loaded
			// entries carry error code 0, and so do failed ones with no error.
			val network = when (info.adLoadState) {
				MaxNetworkResponseInfo.AdLoadState.AD_LOADED -> WaterfallNetworkResponse(
					info.isBidding, true, 0, info.latencyMillis,
					info.credentials?.let { bundleToMap(it) }, info.mediatedNetwork?.name
				)
				MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD -> WaterfallNetworkResponse(
					info.isBidding, false, info.error?.code ?: 0, info.latencyMillis,
					info.credentials?.let { bundleToMap(it) }, info.mediatedNetwork?.name
				)
				else -> continue
			}
			networks.add(network)
		}
		val type = object : TypeToken<List<WaterfallNetworkResponse>>() {}.type
		// The event carries the waterfall latency, the count of all responses including skipped
		// ones, the listed networks as JSON and the scaled ad info.
		EventTracker.logEvent(getAnalytics(), eventName, false, false, null, null, waterfall.latencyMillis.toInt(), networkResponses.size, 0, 0, ServiceLocator.gson.value.toJson(networks, type), buildAdInfoJson(ad), null)
	}
}
