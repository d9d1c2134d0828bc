package pellevan.saykit.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import pellevan.saykit.SayKitConfig

internal class FetchConfigContinuation(
    private val source: SayKitInitializer,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var owner: SayKitInitializer? = null
    var config: SayKitConfig? = null
    var cacheKey: String? = null
    var timeoutMillis: Long = 0L
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // On resumption initSdk takes config, cacheKey and timeout from the saved fields, not from
        // these placeholder arguments.
        return source.initSdk(null, null, 0L, this)
    }
}
