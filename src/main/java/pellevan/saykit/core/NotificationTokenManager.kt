/*
 * Obtains a push notification token and reports the outcome to analytics and to an optional
 * callback, first asking for the POST_NOTIFICATIONS permission where the platform requires it.
 * requestToken is the entry point: below Android 13, or with the permission already granted, it
 * goes straight to the token provider; otherwise it waits for a resumed activity and either treats
 * the request as denied or launches the system permission prompt. Each outcome handler logs a
 * notification_token event and then calls notifyTokenCallback, which passes the stored token, or
 * an empty string, to the callback on the shared coroutine scope.
 */
package pellevan.saykit.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import java.util.UUID
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pellevan.saykit.SayKitNotificationTokenReceivedCallback

internal object NotificationTokenManager {

    /**
     * Holds the last token passed to onTokenReceived; it stays null until then, and a null from
     * the provider sets it back to null.
     */
    var token: String? = null
    var tokenReceivedCallback: SayKitNotificationTokenReceivedCallback? = null

    private fun getAnalyticsTracker() = ServiceLocator.eventLogger.value

    fun registerTokenCallbacks() {
        ServiceLocator.pushTokenProvider.value.fetchToken(::onTokenReceived, ::onTokenError)
    }

    suspend fun requestToken() {
        // Below API 33 (TIRAMISU) there is no notification runtime permission to ask for, so that
        // case and an already granted permission both fetch the token directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            || ServiceLocator.activityProvider.value.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            registerTokenCallbacks()
            return
        }

        // Suspends until the resumed-activity flow emits a non-null activity, which the permission
        // check and the prompt need.
        val activity = ServiceLocator.activityLifecycle.value.resumedFlow.filterNotNull().first()

        // When a rationale would be shown, no prompt is launched and the request is reported as
        // denied with param1 = 1.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            getAnalyticsTracker().track(
                eventName = "notification_token",
                param1 = 1,
                extra = "",
                extra2 = "Denied"
            )
            notifyTokenCallback()
            return
        }

        (activity as ActivityResultRegistryOwner).activityResultRegistry.register(
            UUID.randomUUID().toString(),
            ActivityResultContracts.RequestPermission(),
            ::onPermissionResult
        ).launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun notifyTokenCallback() {
        val token = token ?: ""
        val tag = "[NotificationManager][callNotificationTokenReceivedCallback]"
        ServiceLocator.logger.value.log("$tag token=$token")
        ServiceLocator.coroutineScope.value.launch { tokenReceivedCallback?.onTokenReceived(token) }
    }

    private fun onPermissionResult(result: Boolean) {
        if (result) {
            registerTokenCallbacks()
        } else {
            getAnalyticsTracker().track(
                eventName = "notification_token",
                param1 = 1,
                extra = "",
                extra2 = "Denied"
            )
            notifyTokenCallback()
        }
    }

    private fun onTokenReceived(token: String?) {
        this.token = token
        val tag = "[NotificationManager] token="
        val text = token
        val message = StringUtils.concat(tag, text)
        // In notification_token events, param1 is 0 with the token for success, 1 for a null token
        // or denied permission, and 2 for a provider error.
        if (token == null) {
            ServiceLocator.logger.value.warn(message)
            getAnalyticsTracker().track(
                eventName = "notification_token",
                param1 = 1,
                extra = "",
                extra2 = "Denied"
            )
        } else {
            ServiceLocator.logger.value.log(message)
            getAnalyticsTracker().track(
                eventName = "notification_token",
                param1 = 0,
                extra = token,
                extra2 = "Authorized"
            )
        }
        notifyTokenCallback()
    }

    private fun onTokenError(error: Throwable) {
        ServiceLocator.logger.value.log("[NotificationManager]", error)
        getAnalyticsTracker().track(
            eventName = "notification_token",
            param1 = 2,
            extra = "",
            extra2 = "Denied"
        )
        notifyTokenCallback()
    }

}
