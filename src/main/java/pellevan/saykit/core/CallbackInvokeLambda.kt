/*
 * Wraps a callback and its payload as a suspend block that ignores the coroutine scope and invokes
 * the callback with that payload.
 */
package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope
import pellevan.saykit.SayKitRequestLiveServerCallback

internal class CallbackInvokeLambda(
    private val callback: SayKitRequestLiveServerCallback,
    private val payload: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke(payload)
    }
}
