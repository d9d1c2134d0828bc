package pellevan.saykit.core

internal class PremiumEnabledJob {

    suspend fun run() {
        val provider = ServiceLocator.preferenceProvider.value as PreferenceProvider
        // The flag change and the notification happen under one lock, so observers never see one
        // without the other.
        synchronized(SkipPeriods.lock) {
            SkipPeriods.isEnabled = true
            SkipPeriods.notifyChanged()
        }
        provider.freeRam.value = true
        BannerVisibility.hideBanner(false)
        AdEventLogger.logChunkEvent(0, 0, 0, 254, "premium_enabled", null, null, AdEventLogger)
    }
}
