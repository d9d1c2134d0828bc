package pellevan.saypromo.internal

import okhttp3.OkHttpClient

/**
 * Downloads an ad's files into PromoCache, named by the request id: its video, playable page or
 * store page.
 */
internal class AssetStorage(
    private val httpClient: OkHttpClient,
    private val promoCache: PromoCache,
) {
    suspend fun load(request: AdRequest, creative: UrlResource, assets: List<UrlResource>) {
        // The creative goes first, then the assets in order. One failure throws and stops the
        // rest; files already written stay.
        for (resource in listOf(creative) + assets) {
            val file = when (resource.name) {
                "video" -> promoCache.getVideoFile(request.requestId)
                "playable" -> promoCache.getPlayableFile(request.requestId)
                "store" -> promoCache.getStoreFile(request.requestId)
                else -> throw IllegalArgumentException("Unknown file kind: ${resource.name}")
            }
            // The body streams straight into the file and overwrites any earlier copy.
            httpClient.load(resource.url) { body ->
                file.outputStream().use { body.byteStream().copyTo(it) }
            }
        }
    }
}
