package pellevan.saykit.core

import kotlin.coroutines.Continuation

/**
 * The banner's no-fill state from the banner's state, premium, the connection and the activity:
 * true while a banner should show, the user is not premium, the device is online and an activity
 * is active.
 */
internal class FloorCombineTransform(completion: Continuation<Unit>?) : suspend (Boolean, Any?, Boolean, Boolean) -> Boolean {
    /**
     * premium must be a Boolean, or the cast throws. All four conditions must hold for true.
     */
    override suspend fun invoke(visible: Boolean, premium: Any?, connected: Boolean, active: Boolean): Boolean =
        visible && !(premium as Boolean) && connected && active
}
