package pellevan.saykit.core

import kotlinx.coroutines.sync.withLock

/**
 * Runs one live-updates request under the interactor's mutex, so requests and the config they
 * apply never interleave.
 */
internal class LiveUpdatesRequestJob(
    private val interactor: LiveUpdatesInteractor,
    private val request: AdEvent
) {
    suspend fun invoke() {
        interactor.mutex.withLock {
            // Checked inside the lock so a request queued before disabling does nothing once it
            // runs.
            if (!interactor.enabled) {
                return
            }
            interactor.host.getLogger().log("[LiveUpdates][Interactor][request] kind=${request.name} adInfo=${request.getAdInfo()}")
            val adInfo: LiveUpdatesAdInfo
            val adType: AdType?
            when (request) {
                is InterstitialImpressionEvent -> {
                    adInfo = request.getAdInfo()
                    adType = null
                }
                is RewardedImpressionEvent -> {
                    adInfo = request.getAdInfo()
                    adType = null
                }
                is TimerEvent -> {
                    adInfo = request.getAdInfo()
                    adType = request.type
                }
                is IapEvent -> {
                    adInfo = request.getAdInfo()
                    adType = request.type
                }
                is InterstitialLoadEvent -> {
                    adInfo = request.getAdInfo()
                    adType = null
                }
                is RewardedLoadEvent -> {
                    adInfo = request.getAdInfo()
                    adType = null
                }
            }

            val adsGroup = interactor.host.getConfig().gameSettings.findDefaultAdsGroup()
            val config = PlacementConfig(
                placement = request.name,
                ad = adInfo,
                type = adType?.asText(),
                timers = adsGroup?.timers
            )

            // A null response ends the request with nothing applied, leaving the current config in
            // place.
            val result = interactor.host.getRepository().loadResponse(config)
                        ?: return

            // Order matters: ad config first, then the playtime update is emitted, then config and
            // settings, and onUpdatesApplied runs last.
            interactor.applyAdConfig(result.adConfig)

            // Playtime is optional; without it no update is emitted, but config and settings are
            // still applied.
            val playtime = result.playtime?.let { player ->
                AdRevenueDetails(player.name, player.id, player.value, player.type)
            }
            playtime?.let { pt ->
                interactor.updates.emit(pt)
            }

            interactor.applyConfig(result.config)
            interactor.applySettings(result.settings)
            interactor.onUpdatesApplied()
        }
    }
}
