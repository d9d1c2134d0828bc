/*
 * Starts TikTok tracking once per tracker. It builds the SDK config from remote config and hands
 * it to a job launched on the IO dispatcher.
 */
package pellevan.saykit.core

import com.tiktok.TikTokBusinessSdk
import kotlinx.coroutines.launch

internal class TikTokInitJob(private val manager: TikTokTracker) {
    suspend operator fun invoke() {
        manager.run {
            if (started) return
            // Set before the id checks, so missing ids still block later attempts.
            started = true
            with(RemoteConfigManager.config) {
                val tiktokId = ads_settings.tiktok_id
                val tiktokAppId = ads_settings.tiktok_appId
                // Both ids are required, and if either is null nothing is configured.
                if (tiktokId != null && tiktokAppId != null) {
                    val config = TikTokBusinessSdk.TTConfig(ServiceLocator.context.value).apply {
                        setAppId(tiktokId)
                        setTTAppId(tiktokAppId)
                        enableAutoIapTrack()
                        // Debug mode and verbose logging follow the runtime debug flag.
                        if (FlagUtils.isEnabled(runtime.debug)) {
                            openDebugMode()
                            setLogLevel(TikTokBusinessSdk.LogLevel.DEBUG)
                        }
                    }
                    ServiceLocator.coroutineScope.value.launch(ServiceLocator.dispatchers.value.getIoDispatcher()) {
                        TikTokConfigJob(config, this@run).run()
                    }
                }
            }
        }
    }
}
