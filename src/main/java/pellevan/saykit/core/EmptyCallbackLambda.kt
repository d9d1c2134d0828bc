/*
 * Wraps a live-server callback as a suspending block that ignores its scope and always calls the
 * callback with emptyString.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import pellevan.saykit.SayKitRequestLiveServerCallback
import pellevan.shared.util.emptyString

internal class EmptyCallbackLambda(
    private val callback: SayKitRequestLiveServerCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        callback.invoke(emptyString)
    }
}
