package pellevan.saykit.core

import com.tiktok.TikTokBusinessSdk

class TikTokConfigJob(val ttConfig: TikTokBusinessSdk.TTConfig, val context: TikTokManager) {
    suspend fun run() {
        TikTokBusinessSdk.initializeSdk(ttConfig)
        // Set only after initializeSdk returns; if it throws, loggedIn stays unchanged.
        context.loggedIn = true
    }
}
