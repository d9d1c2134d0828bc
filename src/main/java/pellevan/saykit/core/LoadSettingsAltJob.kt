package pellevan.saykit.core

internal class LoadSettingsAltJob {
    suspend fun invoke() {
        // Same as the main loader, but uses the alt ad unit id, params and registry entries.
        MaxAdsManager.altAdLoader.initialize(MaxAdsManager.sdk, MaxAdsManager.altAdUnitId, MaxAdsManager.altExtraParams)
        with(MaxAdsManager.altAdLoader) {
            val registry = host.getAdUnitRegistry()
            // The registry lock guards the id list; the copy keeps the pending list separate from
            // registry state.
            val adUnitIds = synchronized(registry.lock) { registry.altAdUnitIds }
            pendingAdUnitIds = adUnitIds?.toMutableList()
            adUnitConfig = host.getAdUnitRegistry().altAdUnitConfig()
            loadedAd = null
            loadingAd = null
            retryAttempt = 0
            loadNext()
        }
    }
}
