package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl

internal class TimeoutRequestLambda(
    private val owner: SourceFetcher,
    private val url: HttpUrl,
    private val requestId: String,
) : suspend CoroutineScope.() -> CallResult {
    override suspend operator fun invoke(
        scope: CoroutineScope,
    ): CallResult = withTimeout(TimeoutDefaults.timeout, {
        owner.fetchSource(url, requestId)
    })
}
