package pellevan.saykit.core

import com.tiktok.TikTokBusinessSdk

class TikTokConfigJob(val ttConfig: TikTokBusinessSdk.TTConfig, val context: TikTokTracker) {
    suspend fun run() {
        TikTokBusinessSdk.initializeSdk(ttConfig)
        // Set only after initializeSdk returns; if it throws, isInitialized stays unchanged.
        context.isInitialized = true
    }
}
