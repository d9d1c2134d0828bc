/*
 * Stores the Result from each resume and calls PurchaseChecker.verifyPurchase again with a null
 * argument and itself; source, item and key are declared here but never read or set in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ItemLoadContinuation(
    val owner: PurchaseChecker,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var source: PurchaseChecker? = null
    var item: PurchaseCheckerRequestDto? = null
    var key: String? = null
    var result: Any? = null
    var state = 0

    override fun invokeSuspend(data: Result<Any?>): Any? {
        result = data
        state = state or Int.MIN_VALUE
        return owner.verifyPurchase(null, this)
    }
}
