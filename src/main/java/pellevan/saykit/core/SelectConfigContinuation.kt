package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SelectConfigContinuation(
    private val source: SayKitInitializer,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var owner: SayKitInitializer? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks a resumption so initPlatform continues from the stored label.
        this.label = this.label or Int.MIN_VALUE
        return source.initPlatform(this)
    }
}
