/*
 * Verifies an in-app purchase with a remote server and reports the result to a callback.
 * checkPurchase parses the request JSON with Gson. It then passes both the DTO and the raw string
 * to verifyPurchase, which builds the verify URL, posts the raw JSON and checks the reply. Each
 * failure is logged and sent as an event, and becomes null, so the callback receives an empty
 * string. Only a verified success sends revenue to Adjust, Firebase and Facebook and passes the
 * server's raw response body to the callback.
 */
package pellevan.saykit.core

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import pellevan.saykit.SayKitInAppProductCallback
import pellevan.saykit.util.NetworkError
import pellevan.shared.util.asString
import pellevan.shared.util.emptyString

internal class PurchaseChecker(context: AppComponent) :
    InAppPurchaseChecker,
    AppComponent by context
{
    // Each path ends in exactly one sendResult call, with the server body on success and
    // emptyString otherwise. A null callback is only reported here: verification and revenue
    // tracking still run, and sendResult then skips delivery.
    suspend fun checkPurchase(
        requestJson: String?,
        callback: SayKitInAppProductCallback?
    ) {
        analytics.log("[PurchaseChecker][check] requestJson=$requestJson, hasCallback=" +
                (callback != null))

        if (callback == null) {
            trackError("Callback is null")
        }

        if (requestJson == null) {
            trackError("Input json is null or blank")
            sendResult(emptyString, callback)
            return
        }

        val requestDto = deserializeRequest(requestJson)
        if (requestDto == null) {
            trackError("Failed to deserialize input json")
            sendResult(emptyString, callback)
            return
        }

        // The raw string goes along with the DTO because it is posted to the server unchanged; the
        // DTO is only read later for price, currency and transaction id.
        val responseJson = verifyPurchase(Pair(requestDto, requestJson))
        if (responseJson == null) {
            sendResult(emptyString, callback)
            return
        }

        sendResult(responseJson.value, callback)
    }

    // Parses on the IO dispatcher. CancellationException is rethrown so cancellation is not
    // reported as a parse error; any other throwable is logged, sent as sk_exception, recorded to
    // Crashlytics and turned into null.
    private suspend fun deserializeRequest(json: String): PurchaseCheckerRequestDto? {
        val errorMessage = "[PurchaseChecker][deserializeRequestDto]" +
                " json=$json"

        analytics.log(errorMessage)

        return try {
            withContext(coroutineContexts.getIoDispatcher()) {
                Gson().fromJson(json, PurchaseCheckerRequestDto::class.java)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            analytics.error(errorMessage, t)
            EventSender.send(settings, "sk_exception", message = errorMessage, details = t.message)
            crashReporter.crashlytics.recordException(t)
            null
        }
    }

    // Mirrors deserializeRequest for the server reply; verifyPurchase treats null as a failed
    // check.
    private suspend fun deserializeResponse(json: String): PurchaseCheckerResponseDto? {
        val errorMessage = "[PurchaseChecker][deserializeResponseDto]" +
                " json=$json"

        analytics.log(errorMessage)

        return try {
            withContext(coroutineContexts.getIoDispatcher()) {
                Gson().fromJson(json, PurchaseCheckerResponseDto::class.java)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            analytics.error(errorMessage, t)
            EventSender.send(settings, "sk_exception", message = errorMessage, details = t.message)
            crashReporter.crashlytics.recordException(t)
            null
        }
    }

    // Returns the server body only when the post succeeded, the body parsed and its success flag
    // is true; each earlier exit sends iap_sdk_check with success 0 and returns null.
    private suspend fun verifyPurchase(
        pair: Pair<PurchaseCheckerRequestDto, String>
    ): StringHolder? {
        val(requestDto, requestJson) = pair

        analytics.log("[PurchaseChecker][check]" +
            " requestDto=$requestDto, requestJson=$requestJson")

        // Runs before any network work, so it happens on every attempt, including ones that fail
        // later.
        liveUpdatesManager.inAppPurchase()
        val url = HttpUrl.Builder().apply {
            scheme("https")
            host("live.pellevan.io")
            addPathSegment("iap")
            addPathSegment("verify")
            addPathSegment(appConfig.appKey)
            addQueryParameter("idfa", advertisingIdStore.advertisingId)
            addQueryParameter("idfv", deviceIdProvider.deviceId)
            addQueryParameter("saykit", sdkVersion.freeRam.asString)
            addQueryParameter("ts", currentDuration.value.inWholeSeconds.asString)
            addQueryParameter("version", appInfo.version.name)
            // client_time and edid are added only when available; the other parameters are always
            // present.
            currentDateTime.valueWithTimezone?.let {
                addQueryParameter("client_time", it)
            }
            experimentDeviceIdStore.experimentDeviceId?.let {
                addQueryParameter("edid", it)
            }
        }.build()
    val networkResultJson = postJsonToNetwork(url, requestJson)
        if (networkResultJson == null) {
            trackCheck("Network error", null, false)
            return null
        }

        val value2 = networkResultJson.value
    // A NetworkFailure still carries a body in value, which goes into the check event as details.
    if (networkResultJson is NetworkFailure) {
            trackCheck(networkResultJson.error.message, value2, false)
            return null
        }

        val responseDto = deserializeResponse(value2)
        if (responseDto == null) {
            trackCheck("Failed to deserialize response", value2, false)
            return null
        }

        if (!responseDto.success) {
            trackCheck("Response isn't success", value2, false)
            return null
        }

        // The raw body, not the parsed DTO, is returned, so the callback sees the server JSON
        // unchanged.
        trackCheck("Success", value2, true)
        trackData(requestDto, responseDto)

        return StringHolder(value2)
    }

    // Only a NetworkError or a returned NetworkFailure is recorded to Crashlytics; other
    // throwables are logged and sent as sk_exception. A NetworkFailure is returned rather than
    // null so verifyPurchase can report its message and body.
    private suspend fun postJsonToNetwork(url: HttpUrl, json: String): StringSource? {
        val errorMessage = "[PurchaseChecker][postJsonToNetwork]" +
                " url=$url, json=$json"

        analytics.log(errorMessage)

        val result = try {
            withContext(coroutineContexts.getIoDispatcher()) {
                FetchLambda(this@PurchaseChecker, url, json)()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: NetworkError) {
            analytics.error(errorMessage, t)
            EventSender.send(settings, "sk_exception", message = errorMessage, details = t.message)
            crashReporter.crashlytics.recordException(t)
            return null
        } catch (t: Throwable) {
            analytics.error(errorMessage, t)
            EventSender.send(settings, "sk_exception", message = errorMessage, details = t.message)
            return null
        }

        if (result is NetworkFailure) {
            val t = result.error
            analytics.error(errorMessage, t)
            EventSender.send(settings, "sk_exception", message = errorMessage, details = t.message)
            crashReporter.crashlytics.recordException(t)
        }
        return result
    }

    // Exceptions from the callback are caught and reported so they don't escape into the calling
    // coroutine.
    private fun sendResult(json: String, callback: SayKitInAppProductCallback?) {
        val errorMessage = "[PurchaseChecker][sendResult] json=$json"

        analytics.log(errorMessage)

        if (callback == null) return

        try {
            callback.invoke(json)
        } catch (t: Throwable) {
            analytics.error(errorMessage, t)
            EventSender.send(settings, "sk_exception", message = errorMessage, details = t.message)
            crashReporter.crashlytics.recordException(t)
        }
    }

    // success is sent as 1 or 0; details carries the raw server body when there is one.
    private fun trackCheck(message: String?, json: String?, success: Boolean) {
        EventSender.send(
            settings,
            "iap_sdk_check",
            success = if (success) 1 else 0,
            message = message,
            details = json
        )
    }

    private fun trackError(message: String) {
        EventSender.send(
            settings,
            "iap_sdk_error",
            message = message
        )
    }

    // Sends a verified purchase to each analytics channel, using price, currency and transaction
    // id from the request and the Adjust token from the response.
    private fun trackData(
        requestDto: PurchaseCheckerRequestDto,
        responseDto: PurchaseCheckerResponseDto
    ) {
        val price = requestDto.price
        val currency = requestDto.currency
        val transactionId = requestDto.transactionId

        val adjustIapToken = responseDto.adjustIapToken

        val errorMessage = "[PurchaseChecker][trackData]" +
                " price=$price" +
                ", currency=$currency" +
                ", transactionId=$transactionId" +
                ", adjustIapToken=$adjustIapToken"

        analytics.log(errorMessage)

        // Revenue goes to Adjust only when Adjust is the attribution provider
        if (adjustIapToken != null && AttributionManager.attributionName == "adjust") {
            val event = AdjustEvent(adjustIapToken)
            event.setOrderId(transactionId)
            event.setRevenue(price.toDouble(), currency)
            Adjust.trackEvent(event)
        }

        // Firebase gets the purchase whatever the attribution provider.
        trackFirebasePurchase(price, currency)

        // Facebook gets it only when the disable flag is not 1 and the revenue flag is 1: disable
        // 0 with revenue 1 sends it, while disable 1 skips it whatever the revenue flag. A null
        // currency is sent as an empty string.
        if (RemoteConfigManager.config.runtime.disable_fb_purchase_manager != 1 &&
            RemoteConfigManager.config.runtime.fb_purchase_iap_revenue == 1
        ) {
            AnalyticsEvents.trackFacebookPurchase(price, currency.orEmpty())
        }

        // Price and currency are also sent as a JSON string in the iap_sdk_event message.
        val params = JsonObject()
        params.addProperty("currency", currency)
        params.addProperty("price", price)

        EventSender.send(
            settings,
            "iap_sdk_event",
            message = params.toString()
        )
    }

    // value is left out when price is exactly 0f, so a zero-price purchase is logged with currency
    // only.
    private fun trackFirebasePurchase(price: Float, currency: String?) {
        val bundle = Bundle()
        bundle.putString("currency", currency)
        if (price != 0f) bundle.putFloat("value", price)
        firebaseAnalyticsWrapper.analytics.logEvent("inapp_purchase", bundle)
    }
}
