package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.flow.MutableStateFlow

internal class AdStateContinuation(
    private val owner: AdBannerLoader,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var stateFlow: MutableStateFlow<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Null arguments are placeholders; on resumption initIfNeeded reads its state from this
        // continuation.
        return owner.initIfNeeded(null, null, null, this)
    }
}
