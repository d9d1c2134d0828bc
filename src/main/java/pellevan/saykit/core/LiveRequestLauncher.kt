/*
 * Validates a live-server request, then either queues it on the live requests manager and flushes,
 * or reports failure. The name and data are trimmed to null when blank. A missing name or callback
 * is reported as an sk_exception event, and the enabled disable_live_request flag fails the
 * request. Data that fails to parse as JSON also fails it.
 */
package pellevan.saykit.core

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import pellevan.saykit.SayKitRequestLiveServerCallback
import pellevan.shared.util.trimOrNullIfBlank

internal class LiveRequestLauncher(
    private val requestName: String?,
    private val serializedData: String?,
    private val callback: SayKitRequestLiveServerCallback?
) {
    suspend fun launch() {
        val requestsManager = ServiceLocator.liveRequestsManager.value
        val requestName = this.requestName.trimOrNullIfBlank
        val serializedData = this.serializedData.trimOrNullIfBlank
        val callback = this.callback

        when {
            requestName == null -> {
                val message = "RequestName is null or empty"

                requestsManager.eventTracker.sendEvent(
                    "sk_exception",
                    message = message,
                )

                // Even without a name, any callback is still failed so the caller hears back.
                callback?.let { requestsManager.failRequest(it) }
            }
            // Without a callback there is nobody to notify, so only the event is sent.
            callback == null -> {
                val message = "OnRequestResult is null"

                requestsManager.eventTracker.sendEvent(
                    "sk_exception",
                    message = message,
                    details = requestName,
                )
            }
            FlagUtils.isEnabled(requestsManager.remoteConfigManager.config.runtime.disable_live_request) ->  {
                requestsManager.failRequest(callback)
            }
            else -> {
                val json = try {
                    serializedData?.let { JsonParser.parseString(it) }
                } catch (error: Throwable) {
                    requestsManager.log("[LiveRequestsManager][serializeData] json=$serializedData", error)
                    null
                }

                // Absent data sends an empty JsonObject. For example, data "{bad" throws on
                // parsing, json becomes null, and the request is failed instead of queued.
                if (serializedData == null || json != null) {
                    requestsManager.requests.add(
                        LiveServerRequest(
                            requestName,
                            json ?: JsonObject(),
                            callback
                        )
                    )
                    requestsManager.flush()
                } else {
                    requestsManager.failRequest(callback)
                }
            }
        }
    }
}
