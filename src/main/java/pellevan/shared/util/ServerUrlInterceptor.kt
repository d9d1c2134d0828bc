package pellevan.shared.util

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/** The base URL set in the system property "pellevan.server.url" (e.g. a local server stand-in), or null when unset. */
private val serverBase: HttpUrl?
    get() = System.getProperty("pellevan.server.url")?.toHttpUrl()

/** This URL with the scheme, host and port of the base; path and query are kept. */
private fun HttpUrl.onBase(base: HttpUrl): HttpUrl =
    newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()

/**
 * With "pellevan.server.url" set, sends every request to that server, keeping path and query;
 * unset, the request passes unchanged.
 */
object ServerUrlInterceptor : Interceptor {
    // Every request is rewritten here, so the client needs no base URL of its own.
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The property is read on each request, so setting or clearing it takes effect without
        // rebuilding the client.
        val base = serverBase ?: return chain.proceed(request)
        // Only scheme, host and port come from the base. A path in the base is dropped, and the
        // request's own path stays.
        return chain.proceed(request.newBuilder().url(request.url.onBase(base)).build())
    }
}

/** The URL on the base of "pellevan.server.url" when it is set, else the URL unchanged (for URLs not loaded through OkHttp, e.g. the catalogue). */
fun serverUrl(url: String): String {
    // The property is read on every call, as in the interceptor.
    val base = serverBase ?: return url
    // toHttpUrl throws IllegalArgumentException when url is not a well-formed http or https URL.
    return url.toHttpUrl().onBase(base).toString()
}
