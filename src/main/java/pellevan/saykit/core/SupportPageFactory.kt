package pellevan.saykit.core

import okhttp3.HttpUrl.Companion.toHttpUrl

import pellevan.shared.util.serverUrl

/**
 * Opens the support page in a Custom Tab, for this app and device, with the token that
 * openSupportPage returned and the game's message.
 */
internal class SupportPageFactory(private val host: AppComponent) : SupportPageProvider {
    override suspend fun open(token: String, extra: String?) {
        // Each value is added as a query parameter and encoded by the builder; a null extra adds
        // no message parameter.
        val url = "https://support.example/".toHttpUrl().newBuilder().apply {
            addQueryParameter("appKey", host.appConfig.appKey)
            addQueryParameter("idfv", host.deviceIdProvider.deviceId)
            addQueryParameter("version", host.appInfo.version.name)
            addQueryParameter("token", token)
            extra?.let { addQueryParameter("message", it) }
        }.build()
        host.logger.log("[SupportPage][open] token=$token")
        // The built URL passes through serverUrl before it is opened.
        host.chromeTabsLauncher.openUrl(serverUrl(url.toString()))
    }
}
