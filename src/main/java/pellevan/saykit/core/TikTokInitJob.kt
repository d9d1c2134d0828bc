package pellevan.saykit.core

import com.tiktok.TikTokBusinessSdk

internal class TikTokInitJob(private val manager: TikTokManager) {
    suspend operator fun invoke() {
        manager.host.getTikTokInitializer().run {
            // The flag is set before any check of the ids, so missing ids still mark the
            // initializer done and no later call retries.
            if (initialized) return
            initialized = true
            with(host.getConfig().gameSettings) {
                val tiktokId = ads_settings.tiktok_id
                val tiktokAppId = ads_settings.tiktok_appId
                // Both ids are required; if either is null, TikTok is never configured.
                if (tiktokId != null && tiktokAppId != null) {
                    val config = TikTokBusinessSdk.TTConfig(host.getContext()).apply {
                        setAppId(tiktokId)
                        setTTAppId(tiktokAppId)
                        enableAutoIapTrack()
                        if (FlagUtils.isTrue(runtime.debug)) {
                            openDebugMode()
                            setLogLevel(TikTokBusinessSdk.LogLevel.DEBUG)
                        }
                    }
                    // The configuration itself runs on the background context, not in the calling
                    // coroutine.
                    CoroutineUtils.runOn(host.getCoroutineContexts().background) {
                        TikTokConfigJob(config, this@run).invoke()
                    }
                }
            }
        }
    }
}
