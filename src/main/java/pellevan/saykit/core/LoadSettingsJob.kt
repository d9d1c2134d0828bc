package pellevan.saykit.core

internal class LoadSettingsJob {
    suspend fun invoke() {
        // The loader is initialized before its state is reset, so loadNext starts from a fresh
        // setup.
        MaxAdsManager.adLoader.initialize(MaxAdsManager.sdk, MaxAdsManager.adUnitId, MaxAdsManager.extraParams)
        with(MaxAdsManager.adLoader) {
            val registry = host.getAdUnitRegistry()
            // The ids are read under the registry lock and copied, so later registry changes do
            // not alter this pass.
            val adUnitIds = synchronized(registry.lock) { registry.adUnitIds }
            pendingAdUnitIds = adUnitIds?.toMutableList()
            adUnitConfig = host.getAdUnitRegistry().adUnitConfig()
            loadedAd = null
            loadingAd = null
            retryAttempt = 0
            loadNext()
        }
    }
}
