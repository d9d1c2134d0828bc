package pellevan.saykit.core

internal class PremiumEnabledJob {

    fun run() {
        val provider = ServiceLocator.preferenceProvider.value
        // The flag is changed and saved under one lock, so no other writer saves in between.
        synchronized(SkipPeriods.lock) {
            SkipPeriods.enabled = true
            SkipPeriods.save()
        }
        provider.premiumFlow.value = true
        BannerVisibility.hideBanner(false)
        AdEventLogger.logChunkEvent(0, 0, 0, 254, "premium_enabled", null, null, AdEventLogger)
    }
}
