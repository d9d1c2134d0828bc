/*
 * Posts JSON bodies with OkHttp and applies one timeout, in whole seconds, to call, connect, read
 * and write on a client derived from the shared one. postJson returns the open body source on
 * success and leaves closing it to the caller. postJsonSuspending reads the whole body into a
 * string and closes the response. On an HTTP error with a readable body, it returns a
 * NetworkFailure carrying that body instead of throwing. Both throw NetworkError when the status
 * fails without such a body or when no body is present.
 */
package pellevan.saykit.core

import pellevan.saykit.util.NetworkError
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.BufferedSource

internal class HttpClient(base: AppComponent2) : HttpClientProvider by base {
    fun postJson(url: HttpUrl, timeout: Duration, json: String): BufferedSource {
        val body = json.toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        // inWholeSeconds truncates, so 2.9 seconds becomes 2.
        val seconds = timeout.inWholeSeconds
        val client = httpClient.newBuilder()
            .callTimeout(seconds, TimeUnit.SECONDS)
            .connectTimeout(seconds, TimeUnit.SECONDS)
            .readTimeout(seconds, TimeUnit.SECONDS)
            .writeTimeout(seconds, TimeUnit.SECONDS)
            .build()
        // This is a blocking call, and transport failures surface as OkHttp's own exceptions.
        val response = client.newCall(request).execute()
        if (response.isSuccessful) {
            val responseBody = response.body ?: throw NetworkError("Response body is null")
            return responseBody.source()
        }
        try {
            response.close()
        } catch (ignored: Throwable) {
        }
        throw NetworkError("code=${response.code}, message=${response.message}")
    }

    suspend fun postJsonSuspending(timeout: Duration, json: String, url: HttpUrl): StringSource {
        val body = json.toRequestBody("application/json".toMediaType())
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        val seconds = timeout.inWholeSeconds
        val client = httpClient.newBuilder()
            .callTimeout(seconds, TimeUnit.SECONDS)
            .connectTimeout(seconds, TimeUnit.SECONDS)
            .readTimeout(seconds, TimeUnit.SECONDS)
            .writeTimeout(seconds, TimeUnit.SECONDS)
            .build()
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            // The error body is read first so the server's error payload can be returned. If
            // reading fails, the result is null and the NetworkError is thrown instead.
            val fallback = readBodySuspending(response)
            try {
                response.close()
            } catch (ignored: Throwable) {
            }
            val error = "code=${response.code}, message=${response.message}"
            val networkError = NetworkError(error)
            if (fallback != null) return NetworkFailure(fallback, networkError)

            throw networkError
        }

        // The body is read in full before the response is closed, since the string must outlive
        // it.
        val fallback = response.body?.source()?.let { readStringSuspending(it) }
        try {
            response.close()
        } catch (ignored: Throwable) {
        }
        if (fallback != null) return ConstantStringSource(fallback)

        throw NetworkError("Response body is null")
    }

    suspend fun readBodySuspending(response: Response): String? {
        // Any throwable raised while reading is swallowed, and null is returned.
        runCatching { return response.body?.source()?.let { readStringSuspending(it) } }
        return null
    }
}
