/*
 * Performs a GET on the given URL with a 5-second limit and returns the body as a string. It
 * throws NetworkError on a non-success status or a missing body.
 */
package pellevan.saykit.core

import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl
import okhttp3.Request
import pellevan.saykit.util.NetworkError

internal class HttpFetchLambda(
    private val fetcher: LiveUpdatesRepository,
    private val url: HttpUrl,
) {
    suspend operator fun invoke(): String {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        val timeout = 5.seconds

        val client = ServiceLocator.httpClient.value.httpClient

        // A client is derived from the shared one, so the shared client keeps its own settings,
        // and 5 whole seconds is applied to all four timeouts.
        val client2 = client.newBuilder().run {
            val timeoutMs = timeout.inWholeSeconds
            callTimeout(timeoutMs, TimeUnit.SECONDS)
            connectTimeout(timeoutMs, TimeUnit.SECONDS)
            readTimeout(timeoutMs, TimeUnit.SECONDS)
            writeTimeout(timeoutMs, TimeUnit.SECONDS)
            build()
        }

        // execute blocks the calling thread until a response arrives or the call timeout ends it.
        val response = client2.newCall(request).execute()

        // The failed response is closed before throwing, and any error from close is swallowed.
        // That way the caller gets the NetworkError with the status code and message.
        if (!response.isSuccessful) {
            try {
                response.close()
            } catch (ignored: Throwable) {
            }
            val message = "code=" + response.code + ", message=" + response.message
            throw NetworkError(message)
        }

        val body = response.body
        if (body == null) {
            val message = "Response body is null"
            throw NetworkError(message)
        }

        return readStringSuspending(body.source())
    }
}
