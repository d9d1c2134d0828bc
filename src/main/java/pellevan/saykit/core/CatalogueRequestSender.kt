/*
 * Sends one GET request to the given url and discards the reply, reporting any failure instead of
 * throwing it. It builds a copy of the shared HTTP client with every timeout set to 5 seconds and
 * runs the call on the calling thread. A non-success status or a missing body becomes a
 * NetworkError inside the same try. Every error is logged and sent as an sk_exception event, and
 * NetworkErrors are also recorded by the crash reporter.
 */
package pellevan.saykit.core

import java.util.concurrent.TimeUnit

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import okhttp3.HttpUrl
import okhttp3.Request

import pellevan.saykit.util.NetworkError

internal class CatalogueRequestSender(
    private val manager: SayCatalogueManager,
    private val url: HttpUrl
) {
    suspend fun send() {
        val message = "[SayCatalogueManager][sendRequest] url=$url"

        manager.base.getLogger().log(message)

        try {
            val client = manager.base.getRequestClient()

            // 5 seconds converts to 5 whole seconds, and that one value is used for the call,
            // connect, read and write timeouts.
            val timeout = 5.toDuration(DurationUnit.SECONDS)

            val request = Request.Builder()
                .url(url)
                .get()
                .build()

            val timeoutSeconds = timeout.inWholeSeconds

            // newBuilder derives a client from the shared one without changing it, so only this
            // request gets the short timeouts.
            val client2 = client.getHttpClient().newBuilder().apply {
                callTimeout(timeoutSeconds, TimeUnit.SECONDS)
                connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            }.build()

            val response = client2.newCall(request).execute()
            // A non-success response is closed first, and a failure while closing is ignored, so
            // the NetworkError below is the one that reaches the catch.
            if (!response.isSuccessful) {
                try {
                    response.close()
                } catch (_: Throwable) {
                }
                throw NetworkError("code=" + response.code + ", message=" + response.message)
            }
            val body = response.body ?: throw NetworkError("Response body is null")
            // Only the body source is closed; the content is never read.
            body.source().close()
        } catch (error: Throwable) {
            manager.base.getLogger().log(message, error)
            EventTracker.logEvent(
                logger = manager.base.getMetrics(),
                event = "sk_exception",
                extra = message,
                extra2 = error.message
            )

            // Only NetworkErrors, including the ones thrown above for a bad status or a null body,
            // go to the crash reporter; other errors are only logged and tracked.
            if (error is NetworkError) {
                manager.base.getCrashReporter().crashlytics.recordException(error)
            }
        }
    }
}
