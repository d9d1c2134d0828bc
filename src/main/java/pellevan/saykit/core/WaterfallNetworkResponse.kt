package pellevan.saykit.core

/**
 * One network's answer in an ad's waterfall, as the waterfall events list it: loaded, or failed
 * with its error code.
 */
internal data class WaterfallNetworkResponse(
    val bidding: Boolean,
    val loaded: Boolean,
    val errorCode: Int,
    val latencyMillis: Long,
    val credentials: Map<String, Any?>?,
    val network: String?
)
