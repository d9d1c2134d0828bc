package pellevan.saykit.util

/**
 * Wraps a caught failure with a tag of where it happened, for crash reports.
 */
class SayKitThrowable(message: String?, cause: Throwable?) : Throwable(message, cause)
