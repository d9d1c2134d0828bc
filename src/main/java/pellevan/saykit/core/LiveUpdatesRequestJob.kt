/*
 * Sends one ad event to the live updates service and applies the response, all under the
 * interactor's mutex, so concurrent requests run one at a time. A disabled interactor or a null
 * response ends the job with nothing applied. The event's tracker goes into the request config
 * with the default ads group's timers, plus the ad type for timer and IAP events. The response
 * then updates the ad config, emits floor settings, applies config and commands, and persists.
 */
package pellevan.saykit.core

import kotlinx.coroutines.sync.withLock

internal class LiveUpdatesRequestJob(
    private val interactor: LiveUpdatesInteractor,
    private val request: AdEvent
) {
    suspend operator fun invoke() {
        interactor.mutex.withLock {
            if (!interactor.enabled) {
                return
            }
            interactor.logger.log("[LiveUpdates][Interactor][request] kind=${request.name} adInfo=${request.tracker}")
            // Every listed event kind supplies a tracker, but only timer and IAP events supply an
            // ad type, and any other kind throws.
            val adInfo: LiveUpdatesAdInfo?
            val adType: AdType?
            when (request) {
                is InterstitialImpressionEvent -> {
                    adInfo = request.tracker
                    adType = null
                }
                is RewardedImpressionEvent -> {
                    adInfo = request.tracker
                    adType = null
                }
                is TimerEvent -> {
                    adInfo = request.tracker
                    adType = request.type
                }
                is IapEvent -> {
                    adInfo = request.tracker
                    adType = request.type
                }
                is InterstitialLoadEvent -> {
                    adInfo = request.tracker
                    adType = null
                }
                is RewardedLoadEvent -> {
                    adInfo = request.tracker
                    adType = null
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // Timers come from the group named default, so if that group is missing the timers are
            // sent as null.
            val adsGroup = RemoteConfigManager.config.findDefaultAdsGroup()
            val config = PlacementConfig(
                request.name,
                adInfo,
                adType?.asText(),
                adsGroup?.timers
            )

            // A null response returns early while still inside the lock, leaving all state
            // unchanged.
            val result = interactor.liveUpdatesRepository.loadResponse(config)
                        ?: return

            // Order matters: ad config first, then the ads settings update is emitted, then config
            // and commands, and persist runs last.
            interactor.applyAdConfig(result.adConfig)

            // Ads settings are optional; without them no update is emitted, but config and commands
            // are still applied.
            val playtime = result.adsSettings?.let { settings ->
                LiveUpdateConfigEvent(settings.interstitialFloors, settings.interstitialFloorExtra, settings.rewardedFloors, settings.rewardedFloorExtra)
            }
            playtime?.let { pt ->
                interactor.updates.emit(pt)
            }

            interactor.applyConfig(result.config)
            interactor.sendCommands(result.commands)
            interactor.persist()
        }
    }
}
