package pellevan.saypromo.internal

import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * Fetches an ad's data from the promo server: the bid response is its URL, asked for with the
 * adConfig parameters. The data is JSON:
 * {"creative": {"name": "video", "url": "…"}, "assets": [{"name": "store", "url": "…"}],
 *  "tap": {"url": "…"} or {"product_id": "…"} or {"deep_link": "…", "fallback_url": "…"},
 *  "texts": {"title": "…", "button": "…", "rating": "…"}, "privacy_url": "…"};
 * names are video, playable or store; assets, tap, texts, its rating and privacy_url may be absent.
 */
internal class AdFetcherImpl(private val httpClient: OkHttpClient) {
    suspend fun fetch(request: AdRequest, adConfig: Map<String, String>): PromoAdData {
        // Each adConfig entry becomes a query parameter on the bid response URL. toHttpUrl throws
        // if the bid response is not a valid http or https URL.
        val url = request.bidResponse.toHttpUrl().newBuilder().apply {
            adConfig.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        // The body is parsed inside load, while the response is still open. A body that is not a
        // JSON object throws.
        val json = httpClient.load(url) { body -> JsonParser.parseString(body.string()).asJsonObject }
        return PromoAdData(
            resourceOf(json.getAsJsonObject("creative")),
            json.getAsJsonArray("assets")?.map { resourceOf(it.asJsonObject) }.orEmpty(),
            json.getAsJsonObject("tap")?.let { tapActionOf(it) },
            json.getAsJsonObject("texts")?.let {
                // title and button must be present, or this throws; rating may be absent and is
                // then null.
                PromoTexts(it.get("title").asString, it.get("button").asString, it.get("rating")?.asString)
            },
            json.get("privacy_url")?.asString?.toHttpUrl(),
        )
    }

    private fun resourceOf(json: JsonObject) =
        UrlResource(json.get("name").asString, json.get("url").asString.toHttpUrl())

    private fun tapActionOf(json: JsonObject): TapAction {
        val url = json.get("url")
        val productId = json.get("product_id")
        // The first key found wins: url before product_id. With neither, deep_link and
        // fallback_url are both required.
        return when {
            url != null -> OpenUrlTapAction(url.asString)
            productId != null -> StoreTapAction(productId.asString)
            else -> DeepLinkTapAction(json.get("deep_link").asString, json.get("fallback_url").asString)
        }
    }
}
