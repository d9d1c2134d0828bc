/*
 * Runs owner.fetchSource for one URL and request ID as a suspending block, limited by the timeout
 * that TimeoutDefaults gives.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl
import pellevan.shared.util.RawDurations
import kotlin.time.Duration

internal class TimeoutRequestLambda(
    private val owner: LiveRequestsManager,
    private val url: HttpUrl,
    private val requestId: String,
) : suspend (CoroutineScope) -> String? {
    override suspend operator fun invoke(
        scope: CoroutineScope,
    ): String? = withTimeout(RawDurations.toDuration(TimeoutDefaults.timeout) as Duration, {
        owner.fetchSource(url, requestId)
    })
}
