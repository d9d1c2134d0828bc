/*
 * Posts body as JSON to endpoint within timeout, then suspends while readBytesSuspending reads the
 * reply.
 */
package pellevan.saykit.core

import kotlin.time.Duration
import okhttp3.HttpUrl

class RemoteFetcher(val timeout: Duration, val body: String, val endpoint: HttpUrl) {
    suspend fun fetch() =
        readBytesSuspending(ServiceLocator.httpClient.value.postJson(endpoint, timeout, body))
}
