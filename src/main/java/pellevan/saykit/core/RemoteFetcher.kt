package pellevan.saykit.core

import okhttp3.HttpUrl

class RemoteFetcher(val timeout: Long, val body: String, val endpoint: HttpUrl) {
    /**
     * Fetches endpoint with this timeout and body, then reads the response.
     */
    suspend fun fetch() =
        Components.httpFetcher.fetch(endpoint, timeout, body).readBytesSuspending()
}
