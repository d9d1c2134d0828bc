package pellevan.saykit.core

import okhttp3.HttpUrl

internal class FetchSourceLambda(
    private val fetcher: HttpRequester,
    private val url: HttpUrl,
    private val tag: String,
) {
    /**
     * Posts to the url with the default timeout and reads the whole body as a string.
     */
    suspend operator fun invoke(): String {
        val source = fetcher.client
            .httpClientWrapper
            .postJson(
                url,
                TimeoutDefaults.timeout,
                tag
            )

        return StreamReader.readStringSuspending(source)
    }
}
