package pellevan.saykit.core

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl

internal class FetchLambda(
    private val owner: PurchaseChecker,
    private val url: HttpUrl,
    private val body: String,
) : suspend CoroutineScope.() -> CallResult {
    override suspend operator fun invoke(
        scope: CoroutineScope,
    ): CallResult = owner.context.httpClient.postJsonSuspending(
        timeout = 15.seconds,
        body = body,
        url = url
    )

}
