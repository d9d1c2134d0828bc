/*
 * Posts JSON through the shared HttpClient using the given URL, timeout and path, then reads the
 * response body into a string that may be null.
 */
package pellevan.saykit.core

import okhttp3.HttpUrl
import okio.BufferedSource
import kotlin.time.Duration

class HttpSourceLambda(
    private val url: HttpUrl,
    private val timeoutMs: Duration,
    private val path: String
) {
    suspend operator fun invoke(): String? {
        val source: BufferedSource = (ServiceLocator.httpClient.value as HttpClient).postJson(url, timeoutMs, path)
        return readStringSuspending(source)
    }
}
