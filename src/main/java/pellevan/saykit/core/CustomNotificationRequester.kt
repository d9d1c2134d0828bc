/*
 * Requests a notification token only when the local config's custom-request flag is set.
 */
package pellevan.saykit.core

internal class CustomNotificationRequester {
    suspend fun request() {
        if (ServiceLocator.localConfig.value.config.customNotificationRequest) {
            NotificationTokenManager.requestToken()
        }
    }
}
