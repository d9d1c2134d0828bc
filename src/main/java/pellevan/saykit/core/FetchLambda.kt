/*
 * Posts the JSON body to the URL through the shared HTTP client with a 15-second timeout, and
 * returns the response as a StringSource.
 */
package pellevan.saykit.core

import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl

internal class FetchLambda(
    private val owner: PurchaseChecker,
    private val url: HttpUrl,
    private val body: String,
) {
    suspend operator fun invoke(): StringSource = ServiceLocator.httpClient.value.postJsonSuspending(
        timeout = 15.seconds,
        json = body,
        url = url
    )

}
