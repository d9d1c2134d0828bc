/*
 * Invokes the remote-config updated callback if one is registered; a throwing callback is logged,
 * sent as an sk_exception event and recorded to Crashlytics rather than propagated.
 */
package pellevan.saykit.core

internal class RemoteConfigCallbackNotifier {
    suspend fun notifyCallback() {
        val callback = RemoteConfigManager.updatedCallback
        val tag = "[RemoteConfigManager][callRemoteConfigUpdatedCallback] hasCallback=${callback != null}"

        RemoteConfigManager.logger.log(tag)

        if (callback == null) {
            return
        }

        try {
            callback()
        } catch (error: Throwable) {
            RemoteConfigManager.logger.log(tag, error)

            RemoteConfigManager.eventTracker.sendEvent("sk_exception", message = tag, details = error.message)
            RemoteConfigManager.crashReporter.crashlytics.recordException(error)
        }
    }
}
