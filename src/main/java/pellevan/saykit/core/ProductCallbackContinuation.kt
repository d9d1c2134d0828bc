/*
 * Stores each resume's Result and calls PurchaseChecker.checkPurchase again with two null
 * arguments and itself; store, callback and response are declared but unused here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pellevan.saykit.SayKitInAppProductCallback

internal class ProductCallbackContinuation(
    val host: PurchaseChecker,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var store: PurchaseChecker? = null
    var callback: SayKitInAppProductCallback? = null
    var response: Any? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        result = data
        // Lower bits of state survive the OR, and only the sign bit is set.
        state = state or Int.MIN_VALUE
        return host.checkPurchase(null, null, this)
    }
}
