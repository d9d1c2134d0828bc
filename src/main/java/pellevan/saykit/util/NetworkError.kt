package pellevan.saykit.util

/**
 * A request that got no usable answer: a non-2xx status or no body.
 */
class NetworkError(message: String) : Exception(message)
