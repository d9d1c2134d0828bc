package pellevan.saypromo.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import pellevan.shared.util.ignoreErrorCoroutineContext

/**
 * Sends SayPromo's events to the promo server, one GET each with the event's parameters in the
 * query. A failed send is dropped.
 */
internal class Tracker(private val httpClient: OkHttpClient, private val scope: CoroutineScope) {
    fun track(parameters: Map<String, String?>) {
        val url = EVENTS_URL.toHttpUrl().newBuilder().apply {
            // Null values are left out of the query, not sent as empty parameters;
            // addQueryParameter encodes each name and value.
            parameters.forEach { (name, value) -> if (value != null) addQueryParameter(name, value) }
        }.build()
        // track returns at once; the request runs in scope, so cancelling the scope drops sends
        // still pending.
        scope.launch(ignoreErrorCoroutineContext) {
            httpClient.load(url) {}
        }
    }

    private companion object {
        const val EVENTS_URL = "https://promo.example/promo/events"
    }
}
