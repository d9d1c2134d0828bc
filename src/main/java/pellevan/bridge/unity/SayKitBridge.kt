/*
 * Exposes the SayKit SDK through one singleton of static, Java-callable methods and forwards SDK
 * events to a single registered listener. Outgoing calls mostly pass straight through. Some
 * convert arguments on the way: JSON strings become Bundles, stack traces or a SayKitConfig, and
 * integers become SayKit enum values. Incoming events go from SayKit callbacks into private notify
 * methods, which relay them to the SayKitBridgeCallback set through setCallback. Events that
 * arrive while no listener is set are dropped, so setCallback should be called before the actions
 * whose results matter.
 */
package pellevan.bridge.unity

import android.os.Bundle

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.util.Locale

import org.json.JSONObject

import pellevan.saykit.SayKit
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInAppProductCallback
import pellevan.saykit.SayKitInitState
import pellevan.saykit.SayKitInterstitialClosedCallback
import pellevan.saykit.SayKitItemSourceType
import pellevan.saykit.SayKitLanguage
import pellevan.saykit.SayKitLocalization
import pellevan.saykit.SayKitRewardedClosedCallback
import pellevan.saykit.SayKitSayCatalogShownCallback

/**
 * As a Kotlin object, the init block runs once, on the first access to any member, so the
 * SDK-level callbacks are registered no earlier than the first bridge call.
 */
object SayKitBridge {
    /**
     * The single listener that every notify method relays to. Each relay uses a safe call, so
     * events that arrive while this is null are dropped and not queued.
     */
    private var bridgeCallback: SayKitBridgeCallback? = null
    /**
     * The four callback wrappers are built once and reused by every show or check call. Their
     * results therefore all reach the same notify method, however many requests are in flight.
     */
    private val inAppProductCallback = SayKitInAppProductCallback(::notifyInAppProductChecked)
    private val interstitialClosedCallback = SayKitInterstitialClosedCallback(::notifyInterstitialClosed)
    private val rewardedClosedCallback = SayKitRewardedClosedCallback(::notifyRewardedClosed)
    private val sayCatalogueShownCallback = SayKitSayCatalogShownCallback(::notifySayCatalogueShown)

    /**
     * Registers the SDK callbacks that are not tied to a particular request: init progress, ad
     * display and revenue for each ad format, notification token and remote config.
     */
    init {
        SayKit.Callbacks.setAdShownCallback(::notifyAdShown)
        SayKit.Callbacks.setInitStateChangedCallback(::notifyInitStateChanged)
        SayKit.Callbacks.setNotificationTokenReceivedCallback(::notifyNotificationTokenReceived)
        SayKit.Callbacks.setRemoteConfigUpdatedCallback(::notifyRemoteConfigUpdated)
        SayKit.Callbacks.setBannerDisplayedCallback(::notifyBannerDisplayed)
        SayKit.Callbacks.setBannerRevenuePaidCallback(::notifyBannerRevenuePaid)
        SayKit.Callbacks.setInterstitialDisplayedCallback(::notifyInterstitialDisplayed)
        SayKit.Callbacks.setInterstitialRevenuePaidCallback(::notifyInterstitialRevenuePaid)
        SayKit.Callbacks.setRewardedDisplayedCallback(::notifyRewardedDisplayed)
        SayKit.Callbacks.setRewardedRevenuePaidCallback(::notifyRewardedRevenuePaid)
    }

    /**
     * Flattens the init state into its number and progress, so the listener receives only
     * primitives.
     */
    private fun notifyInitStateChanged(state: SayKitInitState) {
        bridgeCallback?.onInitStateChanged(state.getNumber(), state.getProgress())
    }

    /**
     * Passes all four ad fields through unchanged. The per-format display and revenue relays below
     * do something different.
     */
    private fun notifyAdShown(adUnitId: String, adType: String, network: String, placement: String) {
        bridgeCallback?.onAdShown(adUnitId, adType, network, placement)
    }

    /**
     * Each per-format relay tags the raw JSON payload with a fixed format label ("Banner",
     * "Interstitial" or "Rewarded"). One listener method can then serve all three formats.
     */
    private fun notifyBannerDisplayed(json: String) {
        bridgeCallback?.onAdDisplayed("Banner", json)
    }

    private fun notifyBannerRevenuePaid(json: String) {
        bridgeCallback?.onAdRevenuePaid("Banner", json)
    }

    private fun notifyInterstitialDisplayed(json: String) {
        bridgeCallback?.onAdDisplayed("Interstitial", json)
    }

    private fun notifyInterstitialRevenuePaid(json: String) {
        bridgeCallback?.onAdRevenuePaid("Interstitial", json)
    }

    private fun notifyRewardedDisplayed(json: String) {
        bridgeCallback?.onAdDisplayed("Rewarded", json)
    }

    private fun notifyRewardedRevenuePaid(json: String) {
        bridgeCallback?.onAdRevenuePaid("Rewarded", json)
    }

    private fun notifyNotificationTokenReceived(token: String) {
        bridgeCallback?.onNotificationTokenReceived(token)
    }

    /**
     * The SDK event carries no data, so the current remote config path is read at the moment of
     * notification and sent to the listener.
     */
    private fun notifyRemoteConfigUpdated() {
        bridgeCallback?.onRemoteConfigUpdated(SayKit.getRemoteConfigPath())
    }

    private fun notifyInterstitialClosed() {
        bridgeCallback?.onInterstitialClosed()
    }

    private fun notifyInAppProductChecked(json: String) {
        bridgeCallback?.onInAppProductChecked(json)
    }

    /**
     * completed is passed through as-is. It comes from the shared rewarded callback that
     * showRewarded hands to the SDK.
     */
    private fun notifyRewardedClosed(completed: Boolean) {
        bridgeCallback?.onRewardedClosed(completed)
    }

    private fun notifySayCatalogueShown(placement: String) {
        bridgeCallback?.onSayCatalogueShown(placement)
    }

    /**
     * Runs the caller's live-server callback with the response JSON. requestLiveServer wraps a
     * call to this in a lambda.
     */
    private fun invokeLiveServerCallback(callback: SayKitBridgeRequestLiveServerCallback, json: String) {
        callback.invoke(json)
    }

    /**
     * Replaces any earlier listener. Passing null stops all event delivery from then on.
     */
    @JvmStatic
    fun setCallback(callback: SayKitBridgeCallback?) {
        bridgeCallback = callback
    }

    @JvmStatic
    fun getInitStateNumber(): Int {
        return SayKit.getInitState().getNumber()
    }

    @JvmStatic
    fun getInitStateProgress(): Float {
        return SayKit.getInitState().getProgress()
    }

    /**
     * True only for SayKitInitState.Done. Every other state, including ones with partial progress,
     * reports false.
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        return SayKit.getInitState() == SayKitInitState.Done
    }

    @JvmStatic
    fun setPlayerId(value: String?) {
        SayKit.setPlayerId(value)
    }

    @JvmStatic
    fun setFirebaseUserProperty(key: String?, value: String?) {
        SayKit.setFirebaseUserProperty(key, value)
    }

    /**
     * When jsonData is null or is not a valid JSON object, bundle stays null and the event is
     * still logged without parameters. For example, "{" makes JSONObject throw, the error is
     * swallowed, and SayKit receives a null bundle.
     */
    @JvmStatic
    fun logFacebookEvent(event: String?, valueToSum: Float, jsonData: String?) {
        var bundle: Bundle? = null
        if (jsonData != null) {
            try {
                bundle = BundleJson.toBundle(JSONObject(jsonData))
            } catch (throwable: Throwable) {
                // do nothing
            }
        }

        SayKit.logFacebookEvent(event, valueToSum, bundle)
    }

    /**
     * Same parameter handling as logFacebookEvent. Malformed jsonData is ignored, and the event
     * goes through with a null bundle.
     */
    @JvmStatic
    fun logFirebaseEvent(event: String?, valueToSum: Float, jsonData: String?) {
        var bundle: Bundle? = null
        if (jsonData != null) {
            try {
                bundle = BundleJson.toBundle(JSONObject(jsonData))
            } catch (throwable: Throwable) {
                // do nothing
            }
        }

        SayKit.logFirebaseEvent(event, valueToSum, bundle)
    }

    @JvmStatic
    fun logCrashlytics(value: String?) {
        SayKit.logCrashlytics(value)
    }

    @JvmStatic
    fun setCrashlyticsParam(key: String?, value: String?) {
        SayKit.setCrashlyticsParam(key, value)
    }

    /**
     * Wraps the message in a new Throwable, so the stack trace recorded is the one at this call
     * site.
     */
    @JvmStatic
    fun logCrashlyticsException(value: String?) {
        SayKit.logCrashlyticsException(Throwable(value))
    }

    /**
     * Builds a Throwable whose stack trace comes from a JSON array of frame objects. "class" and
     * "method" are required. "file" defaults to null and "line" defaults to 0. For example,
     * [{"class":"A","method":"b"}] becomes StackTraceElement("A", "b", null, 0). Parse errors are
     * not caught here and reach the caller.
     */
    @JvmStatic
    fun logCrashlyticsException(message: String?, stackTrace: String?) {
        val throwable = Throwable(message)
        val stackTraceArray = JsonParser.parseString(stackTrace).asJsonArray
        val stackTraceList: MutableList<StackTraceElement> = ArrayList(stackTraceArray.size())
        for (element in stackTraceArray) {
            val stackFrame = element.asJsonObject
            val className = stackFrame["class"].asString
            val methodName = stackFrame["method"].asString
            val fileName = if (stackFrame["file"] != null) stackFrame["file"].asString else null
            val lineNumber = if (stackFrame["line"] != null) stackFrame["line"].asInt else 0
            stackTraceList.add(StackTraceElement(className, methodName, fileName, lineNumber))
        }
        // Overwrites the stack captured when the Throwable was created, so the logged trace is
        // only the supplied frames.
        throwable.stackTrace = stackTraceList.toTypedArray()
        SayKit.logCrashlyticsException(throwable)
    }

    @JvmStatic
    fun getSdkVersionName(): String {
        return SayKit.Version.Sdk.getName()
    }

    @JvmStatic
    fun getSdkVersionCode(): Int {
        return SayKit.Version.Sdk.getCode()
    }

    @JvmStatic
    fun getAppVersionFullName(): String {
        return SayKit.Version.App.Name.getFull()
    }

    @JvmStatic
    fun getAppVersionOriginalName(): String {
        return SayKit.Version.App.Name.getOriginal()
    }

    @JvmStatic
    fun getAppVersionCode(): Int {
        return SayKit.Version.App.getCode()
    }

    /**
     * Reads the device's default Locale language code directly, without going through SayKit. It
     * can differ from currentLanguage and getRuntimeInfoLanguage, which report SayKit's view.
     */
    @JvmStatic
    val systemLanguage: String
        get() = Locale.getDefault().language

    @JvmStatic
    fun getGdprStatus(): Boolean {
        return SayKit.getGdprStatus()
    }

    @JvmStatic
    fun isGdprApplicable(): Boolean {
        return SayKit.isGdprApplicable()
    }

    @JvmStatic
    fun requestConfigMigration(version: String) {
        SayKit.requestConfigMigration(version)
    }

    @JvmStatic
    fun getRateAppStatus(): Boolean {
        return SayKit.getRateAppStatus()
    }

    /**
     * A timestamp returned as Int.
     */
    @JvmStatic
    fun getSubscriptionExpirationTimestamp(): Int {
        return SayKit.getSubscriptionExpirationTimestamp()
    }

    /**
     * The result arrives later, through the shared inAppProductCallback, as onInAppProductChecked
     * on the listener.
     */
    @JvmStatic
    fun checkInAppProduct(json: String) {
        SayKit.checkInAppProduct(json, inAppProductCallback)
    }

    /**
     * The close event reaches the listener as onInterstitialClosed. The Boolean return value is
     * the SDK's own answer to the show request.
     */
    @JvmStatic
    fun showInterstitial(place: String): Boolean {
        return SayKit.showInterstitial(place, interstitialClosedCallback)
    }

    /**
     * countdown is ignored, so this behaves exactly like showInterstitial(place).
     */
    @JvmStatic
    @Deprecated("Use showInterstitial without countdown")
    fun showInterstitial(place: String, countdown: Int): Boolean {
        return showInterstitial(place)
    }

    /**
     * countdown is ignored. The call is the same as isInterstitialAvailable(place).
     */
    @JvmStatic
    @Deprecated("Use isInterstitialAvailable without countdown")
    fun isInterstitialAvailable(place: String, countdown: Int): Boolean {
        return SayKit.isInterstitialAvailable(place)
    }

    /**
     * Despite the name, no popup or countdown is used. This is the same SDK call as
     * showInterstitial(place).
     */
    @JvmStatic
    @Deprecated("Use showInterstitial without countdown")
    fun showInterstitialWithPopup(place: String, countdown: Int): Boolean {
        return SayKit.showInterstitial(place, interstitialClosedCallback)
    }

    @JvmStatic
    fun showMediationDebugger() {
        SayKit.Debug.showMediationDebugger()
    }

    @JvmStatic
    fun overrideTrackLevel(level: Int) {
        SayKit.Debug.overrideTrackLevel(level)
    }

    /**
     * Only disables logging. The bridge offers no matching call to re-enable it.
     */
    @JvmStatic
    fun disableLogs() {
        SayKit.Debug.setLogsEnabled(false)
    }

    @JvmStatic
    val thermalState: String?
        get() = SayKit.Debug.getThermalState()

    @JvmStatic
    fun isFacebookSdkInitialized(): Boolean {
        return SayKit.isFacebookSdkInitialized()
    }

    @JvmStatic
    fun getFreeMemory(): Int {
        return SayKit.getFreeMemory()
    }

    @JvmStatic
    fun getTotalMemory(): Int {
        return SayKit.getTotalMemory()
    }

    @JvmStatic
    fun getSessionId(): String {
        return SayKit.getSessionId()
    }

    @JvmStatic
    fun getBackgroundBannerSize(): Int {
        return SayKit.getBackgroundBannerSize()
    }

    @JvmStatic
    val requestConfigTimestamp: Int
        get() = SayKit.getRequestConfigTimestamp()

    /**
     * Returns SayKit's current language as its Unity code integer, which is the numeric form that
     * changeLanguage and overrideSystemLanguage accept.
     */
    @JvmStatic
    val currentLanguage: Int
        get() = SayKit.getCurrentLanguage().getUnityCode()

    @JvmStatic
    fun trackEvent(
        name: String?,
        value: Int,
        valueHard: Int,
        valueSoft: Int,
        valueForce: Int,
        value1: String?,
        value2: String?,
        valueString: String?
    ) {
        SayKit.trackEvent(name, value, valueHard, valueSoft, valueForce, value1, value2, valueString)
    }

    @JvmStatic
    fun trackTutorialStep(code: String?, name: String?) {
        SayKit.trackTutorialStep(code, name)
    }

    @JvmStatic
    fun trackChunkCompleted(value: String) {
        SayKit.trackChunkCompleted(value)
    }

    @JvmStatic
    fun trackChunkStarted(code: String, value: Int, params: String) {
        SayKit.trackChunkStarted(code, value, params)
    }

    @JvmStatic
    fun trackChunkFailed(value: String) {
        SayKit.trackChunkFailed(value)
    }

    @JvmStatic
    fun trackScreen(name: String?) {
        SayKit.trackScreen(name)
    }

    @JvmStatic
    fun trackClick(screen: String?, element: String?) {
        SayKit.trackClick(screen, element)
    }

    @JvmStatic
    fun trackHardIncome(value: Int, balance: Int, type: String?, data: String?) {
        SayKit.trackHardIncome(value, balance, type, data)
    }

    @JvmStatic
    fun trackSoftIncome(value: Int, balance: Int, type: String?, data: String?) {
        SayKit.trackSoftIncome(value, balance, type, data)
    }

    @JvmStatic
    fun trackHardOutcome(value: Int, balance: Int, type: String?, data: String?) {
        SayKit.trackHardOutcome(value, balance, type, data)
    }

    @JvmStatic
    fun trackSoftOutcome(value: Int, balance: Int, type: String?, data: String?) {
        SayKit.trackSoftOutcome(value, balance, type, data)
    }

    /**
     * The integer type is converted to SayKitItemSourceType through create before tracking. The
     * same applies in trackItemLoss.
     */
    @JvmStatic
    fun trackItem(id: String?, value: Int, type: Int, data: String) {
        SayKit.trackItem(id, value, SayKitItemSourceType.create(type), data)
    }

    @JvmStatic
    fun trackItemLoss(id: String?, value: Int, type: Int, data: String) {
        SayKit.trackItemLoss(id, value, SayKitItemSourceType.create(type), data)
    }

    @JvmStatic
    fun trackLevelCompleted(level: Int, score: Int, number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelCompleted(level, score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelFailed(level: Int, score: Int, number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelFailed(level, score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStarted(level: Int, score: Int, number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelStarted(level, score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelExtraCompleted(score: Int, number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelExtraCompleted(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelExtraFailed(score: Int, number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelExtraFailed(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelExtraStarted(number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelExtraStarted(number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStageCompleted(score: Int, number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelStageCompleted(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStageFailed(score: Int, number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelStageFailed(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStageStarted(number: Int, extra1: String?, extra2: String?, tag: String?) {
        SayKit.trackLevelStageStarted(number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackApplicationLoaded() {
        SayKit.trackApplicationLoaded()
    }

    @JvmStatic
    fun trackAvailableMemory() {
        SayKit.trackAvailableMemory()
    }

    @JvmStatic
    fun trackTutorialCompleted() {
        SayKit.trackTutorialCompleted()
    }

    @JvmStatic
    fun trackInAppOffer(place: String?, error: String?) {
        SayKit.trackInAppOffer(place, error)
    }

    @JvmStatic
    fun trackInterstitialOffer(place: String?, error: String?) {
        SayKit.trackInterstitialOffer(place, error)
    }

    @JvmStatic
    fun trackRewardedOffer(place: String?, error: String?) {
        SayKit.trackRewardedOffer(place, error)
    }

    /**
     * The shown notification comes back through the shared sayCatalogueShownCallback as
     * onSayCatalogueShown with the placement.
     */
    @JvmStatic
    fun showSayCatalogue(placement: String, source: String) {
        SayKit.NonPublic.SayCatalogue.show(placement, source, sayCatalogueShownCallback)
    }

    @JvmStatic
    fun trackSayCatalogueOffer(source: String) {
        SayKit.NonPublic.SayCatalogue.trackOffer(source)
    }

    @JvmStatic
    fun requestNotificationToken() {
        SayKit.requestNotificationToken()
    }

    @JvmStatic
    fun getNotificationToken(): String {
        return SayKit.getNotificationToken()
    }

    @JvmStatic
    fun getRuntimeInfoLanguage(): String {
        return SayKit.RuntimeInfo.getLanguage()
    }

    @JvmStatic
    fun getRuntimeInfoDeviceOs(): String {
        return SayKit.RuntimeInfo.getDeviceOs()
    }

    @JvmStatic
    fun getRuntimeInfoDeviceId(): String {
        return SayKit.RuntimeInfo.getDeviceId()
    }

    @JvmStatic
    fun getRuntimeInfoAdvertisingId(): String {
        return SayKit.RuntimeInfo.getAdvertisingId()
    }

    @JvmStatic
    fun getRuntimeInfoDeviceModel(): String {
        return SayKit.RuntimeInfo.getDeviceModel()
    }

    @JvmStatic
    fun getRuntimeInfoAppVersion(): String {
        return SayKit.RuntimeInfo.getAppVersion()
    }

    /**
     * Resolves a key the same way getLocalizedString does, but returns JSON with "isDefault" and
     * "text". Default results carry their text and isDefault true. Translated results carry their
     * text and false. NotFound results fall back to the key itself, so a missing "menu.play" gives
     * {"isDefault":false,"text":"menu.play"}.
     */
    @JvmStatic
    fun getLocalizedTuple(key: String?, params: String?, p1: String?, p2: String?, p3: String?, p4: String?): String? {
        val localizationResult = SayKit.getLocalization(key, params, p1, p2, p3, p4)
        val result = JsonObject()
        val text: String

        if (localizationResult is SayKitLocalization.Default) {
            text = localizationResult.getText()
            result.addProperty("isDefault", true)
        } else if (localizationResult is SayKitLocalization.NotFound) {
            text = localizationResult.getKey()
            result.addProperty("isDefault", false)
        } else {
            // Reached only when the result is none of the three known kinds. It throws instead of
            // returning a tuple without text.
            if (localizationResult !is SayKitLocalization.Translated) throw NoWhenBranchMatchedException()
            text = localizationResult.getText()
            result.addProperty("isDefault", false)
        }

        result.addProperty("text", text)
        return result.toString()
    }

    /**
     * Collects the six runtime values into one JSON string. The advertising id goes under "idfa"
     * and the device id under "idfv", and callers must read those key names, not the getter names.
     */
    @JvmStatic
    fun getRuntimeInfo(): String? {
        val language = SayKit.RuntimeInfo.getLanguage()
        val deviceOs = SayKit.RuntimeInfo.getDeviceOs()
        val deviceId = SayKit.RuntimeInfo.getDeviceId()
        val advertisingId = SayKit.RuntimeInfo.getAdvertisingId()
        val deviceModel = SayKit.RuntimeInfo.getDeviceModel()
        val appVersion = SayKit.RuntimeInfo.getAppVersion()

        val result = JsonObject()
        result.addProperty("deviceModel", deviceModel)
        result.addProperty("deviceOs", deviceOs)
        result.addProperty("idfa", advertisingId)
        result.addProperty("idfv", deviceId)
        result.addProperty("language", language)
        result.addProperty("version", appVersion)

        return result.toString()
    }

    @JvmStatic
    fun hasLocalizedMessage(key: String?): Boolean {
        return SayKit.hasLocalization(key)
    }

    /**
     * Returns only the text. A key with no localization yields the key string itself, so callers
     * cannot tell a miss from this value alone. Use getLocalizedTuple or hasLocalizedMessage for
     * that.
     */
    @JvmStatic
    fun getLocalizedString(key: String?, params: String?, p1: String?, p2: String?, p3: String?, p4: String?): String? {
        val result = SayKit.getLocalization(key, params, p1, p2, p3, p4)

        return when (result) {
            is SayKitLocalization.Default -> result.getText()
            is SayKitLocalization.NotFound -> result.getKey()
            is SayKitLocalization.Translated -> result.getText()
        }
    }

    @JvmStatic
    fun getPlayingTime(): Int {
        return SayKit.getPlayingTime()
    }

    @JvmStatic
    fun getPrivacyPolicyLink(): String? {
        return SayKit.getPrivacyPolicyLink()
    }

    @JvmStatic
    fun revokeGdprConsent() {
        SayKit.revokeGdprConsent()
    }

    @JvmStatic
    fun openGooglePlaySubscriptionCenter(skuId: String) {
        SayKit.openGooglePlaySubscriptionCenter(skuId)
    }

    /**
     * Builds a SayKitConfig from a JSON object and starts the SDK. Missing boolean flags default
     * to false, and a missing overrideAnalyticSegment defaults to -1. The arguments are
     * positional, so their order must match the SayKitConfig constructor. JSON that is not an
     * object makes asJsonObject throw.
     */
    @JvmStatic
    fun initIfNeeded(json: String?, environmentParams: String?) {
        val root = JsonParser.parseString(json).asJsonObject

        val config = SayKitConfig(
            BundleJson.getBoolean(root, "attributionConfigUpdate"),
            root.get("customNotificationRequest")?.asBoolean ?: false,
            root.get("disableAutoBanner")?.asBoolean ?: false,
            root.get("disableAutoBannerTimeouts")?.asBoolean ?: false,
            root.get("disableBanner")?.asBoolean ?: false,
            root.get("disableInterstitial")?.asBoolean ?: false,
            root.get("enableSmartInterstitials")?.asBoolean ?: false,
            root.get("overrideAnalyticSegment")?.asInt ?: -1
        )

        SayKit.initIfNeeded(config, environmentParams)
    }

    @JvmStatic
    fun enablePremium() {
        SayKit.enablePremium()
    }

    @JvmStatic
    fun disablePremium() {
        SayKit.disablePremium()
    }

    @JvmStatic
    fun isPremium(): Boolean {
        return SayKit.isPremium()
    }

    /**
     * With no callback, null is passed on so the SDK has nothing to invoke. Otherwise the caller's
     * callback is wrapped in a lambda that hands the response JSON to invokeLiveServerCallback.
     */
    @JvmStatic
    fun requestLiveServer(method: String, params: String, callback: SayKitBridgeRequestLiveServerCallback?) {
        if (callback == null) {
            SayKit.requestLiveServer(method, params, null)
        } else {
            SayKit.requestLiveServer(method, params) { json -> invokeLiveServerCallback(callback, json) }
        }
    }

    @JvmStatic
    fun requestRemoteConfigUpdate(): Boolean {
        return SayKit.requestRemoteConfigUpdate()
    }

    @JvmStatic
    fun setExperimentDeviceId(value: String) {
        SayKit.setExperimentDeviceId(value)
    }

    /**
     * Goes through the SDK's Debug API. overrideSystemLanguage uses the public override instead.
     * Both convert the integer with SayKitLanguage.create.
     */
    @JvmStatic
    fun changeLanguage(value: Int) {
        SayKit.Debug.changeLanguage(SayKitLanguage.create(value))
    }

    @JvmStatic
    fun overrideSystemLanguage(value: Int) {
        SayKit.overrideLanguage(SayKitLanguage.create(value))
    }

    @JvmStatic
    fun isInterstitialWithCustomPopup(place: String): Boolean {
        return SayKit.isInterstitialWithCustomPopup(place)
    }

    @JvmStatic
    fun isInterstitialAvailable(place: String): Boolean {
        return SayKit.isInterstitialAvailable(place)
    }

    @JvmStatic
    fun isRewardedPlacementAvailable(place: String): Boolean {
        return SayKit.isRewardedPlacementAvailable(place)
    }

    @JvmStatic
    fun isRewardedAvailable(place: String): Boolean {
        return SayKit.isRewardedAvailable(place)
    }

    /**
     * The closed event reaches the listener as onRewardedClosed, carrying the completed flag from
     * the shared rewardedClosedCallback.
     */
    @JvmStatic
    fun showRewarded(place: String): Boolean {
        return SayKit.showRewarded(place, rewardedClosedCallback)
    }

    @JvmStatic
    fun showRateAppPopup(): Boolean {
        return SayKit.showRateAppPopup()
    }

    @JvmStatic
    fun showCustomRateAppPopup(value: Int): Boolean {
        return SayKit.showCustomRateAppPopup(value)
    }

    /**
     * Returns whatever string the SDK gives back for the support page request, which may be null.
     */
    @JvmStatic
    fun openSupportPage(message: String?): String? {
        return SayKit.openSupportPage(message)
    }

    /**
     * Hiding and showing the banner are separate calls with no state kept in the bridge. The SDK
     * decides what repeated calls do.
     */
    @JvmStatic
    fun hideBanner() {
        SayKit.hideBanner()
    }

    @JvmStatic
    fun showBanner() {
        SayKit.showBanner()
    }
}
