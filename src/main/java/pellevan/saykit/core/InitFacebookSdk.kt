/*
 * Initializes the Facebook SDK with the analytics queue delegate's context, then sets the queue's
 * enabledFlow to true, both while holding the queue's monitor.
 */
package pellevan.saykit.core

import com.facebook.FacebookSdk

internal class InitFacebookSdk(
    private val owner: SayKitInitializer,
) {
    fun run() {
        val analyticsQueue = owner.core.analyticsQueue
        synchronized(analyticsQueue) {
            FacebookSdk.sdkInitialize(analyticsQueue.delegate.context)
            analyticsQueue.enabledFlow.value = true
        }
    }
}
