/*
 * Requests wait in the requests list until flush drains it from the front, one at a time. For each
 * one, flush builds the URL from the request's path plus the app key, advertising id and device
 * id, and runs the call on the IO dispatcher. The answer reaches the callback on the main
 * dispatcher, launched in the component's coroutine scope. A thrown error is logged and the
 * callback goes to failRequest instead. Cancellation is rethrown, so the loop stops with its
 * coroutine.
 */
package pellevan.saykit.core

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl
import pellevan.saykit.SayKitRequestLiveServerCallback

/**
 * The game's live-server requests (SayKit.requestLiveServer): each is queued, then posted as JSON
 * to https://live.api.example/live/{name}; its callback gets the answer body, or "" on failure.
 */
internal class LiveRequestsManager(private val components: AppComponent2) {
    val eventTracker: EventTracker get() = components.getEvents()
    val remoteConfigManager: RemoteConfigManager get() = RemoteConfigManager
    val requests = mutableListOf<LiveServerRequest>()

    suspend fun request(name: String?, json: String?, callback: SayKitRequestLiveServerCallback?) =
        LiveRequestLauncher(name, json, callback).launch()

    fun log(message: String, error: Throwable) = components.getLogger().error(message, error)

    fun failRequest(callback: SayKitRequestLiveServerCallback) {
        components.getCoroutineScope().launch(components.getCoroutineContexts().getMainDispatcher()) {
            EmptyCallbackLambda(callback).invoke(this)
        }
    }

    suspend fun fetchSource(url: HttpUrl, json: String): String? = HttpSourceLambda(url, 5.seconds, json)()

    /** Sends the queued requests in order. */
    suspend fun flush() {
        while (true) {
            // removeFirstOrNull ends the loop once the list is empty; the list is checked again on
            // every pass, so requests added during a flush are sent in the same run.
            val request = requests.removeFirstOrNull() ?: return
            val url = HttpUrl.Builder()
                .scheme("https")
                .host("live.api.example")
                .addPathSegment("live")
                .addPathSegments(request.url)
                .addQueryParameter("appKey", components.appConfig.appKey)
                .addQueryParameter("idfa", components.advertisingIdStore.advertisingId)
                .addQueryParameter("idfv", components.deviceIdProvider.deviceId)
                .build()
            val answer = try {
                withContext(components.getCoroutineContexts().getIoDispatcher()) {
                    TimeoutRequestLambda(this@LiveRequestsManager, url, request.body.toString()).invoke(this)
                }
            } catch (cause: CancellationException) {
                // Rethrown so that cancelling the flushing coroutine stops the loop instead of
                // being logged as a failed request.
                throw cause
            } catch (cause: Throwable) {
                log("[LiveRequestsManager][flush] url=$url", cause)
                null
            }
            // A null answer, from a caught error or from a null result of the request, goes to
            // failRequest.
            if (answer == null) {
                failRequest(request.callback)
            } else {
                components.getCoroutineScope().launch(components.getCoroutineContexts().getMainDispatcher()) {
                    CallbackInvokeLambda(request.callback, answer).invoke(this)
                }
            }
        }
    }
}
