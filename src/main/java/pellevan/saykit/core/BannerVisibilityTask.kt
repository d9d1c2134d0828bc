package pellevan.saykit.core

internal class BannerVisibilityTask(
    val owner: AdBannerManager,
) {

    suspend fun update() {
        owner.adHost.remoteConfig as RemoteConfigService
        val clock = owner.adHost.extraMarker as ActivityTracker
        // When background work is disabled this reads activityFlow, otherwise resumedFlow.
        if (isEnabled(RemoteConfigManager.config.runtime.banner_background_work_disabled)) {
            clock.activityFlow.firstValue()
        } else {
            clock.resumedFlow.firstValue()
        }
    }
}
