package pellevan.saykit.core

import pellevan.saykit.SayKit

internal class CustomNotificationRequester {
    suspend fun request() {
        // Permission is requested only when the local config enables it.
        if (SayKit.localConfig.config.customNotificationRequest) {
            NotificationTokenManager.requestPermission()
        }
    }
}
