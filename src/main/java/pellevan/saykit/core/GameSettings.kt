/*
 * Holds the parsed game configuration and looks up ad places and groups by name, returning the
 * first match or null.
 */
package pellevan.saykit.core

internal class GameSettings {
    var ads_places: List<AdsPlace> = emptyList()
    var ads_groups: List<AdsGroup> = emptyList()
    var ads_settings: AdsSettings = AdsSettings()
    var game_messages: List<GameMessage> = emptyList()
    var runtime: RuntimeConfig = RuntimeConfig()
    var settings: AnrConfig = AnrConfig()
    var gameSettingsJson: String = "{}"

    /**
     * Builds an independent copy by cloning each nested config, while game messages use the
     * data-class copy, which is shallow, and the JSON string is shared.
     */
    fun DeepCopy() = GameSettings().also {
        it.ads_places = ads_places.map(AdsPlace::Clone)
        it.ads_groups = ads_groups.map(AdsGroup::Clone)
        it.ads_settings = ads_settings.Clone()
        it.game_messages = game_messages.map(GameMessage::copy)
        it.runtime = runtime.Clone()
        it.settings = settings.Clone()
        it.gameSettingsJson = gameSettingsJson
    }

    fun findAdsGroup(group: String): AdsGroup? = ads_groups.find { it.group == group }

    fun findAdsPlace(place: String): AdsPlace? = ads_places.find { it.place == place }

    /**
     * Looks up the group named literally default, giving null when no such group exists.
     */
    fun findDefaultAdsGroup(): AdsGroup? = findAdsGroup("default")
}
