/*
 * Applies a remote JSON payload on top of an existing GameSettings and writes a GameSettings back
 * out as one JSON object with the same top-level keys. In mergeRemoteJson, each top-level key is
 * handled on its own: the list sections (places, groups, messages) are merged by a key,
 * ads_settings and settings are patched field by field, and runtime and game_settings are replaced
 * whole. Keys missing from the payload leave the matching part of the config untouched. toJson
 * always emits every section, so its output fed back into mergeRemoteJson replaces each list with
 * exactly its own entries.
 */
package pellevan.saykit.core

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import pellevan.shared.util.trimOrNullIfBlank

/**
 * Merges a remote JSON payload into an existing GameSettings in place and serializes a config back
 * to JSON. The caller's config object is mutated, not copied.
 */
internal object ConfigJson {
    /**
     * A getter, not a stored value: ServiceLocator.gson.value is read again on every use, so this
     * object keeps no Gson reference of its own.
     */
    private val gson get() = ServiceLocator.gson.value

    /**
     * Parsing happens before any change, so malformed text or a non-object root throws before
     * config is touched. A bad value inside a later section can still throw after earlier sections
     * were already applied.
     */
    fun mergeRemoteJson(config: GameSettings, json: String) {
        val jsonObject = JsonParser.parseString(json).asJsonObject

        if (jsonObject.has("ads_places")) {
            // toMutableList gives a working list; the result is assigned back to
            // config.ads_places, not edited inside the old list.
            val places = config.ads_places.toMutableList()
            val newPlaces: List<AdsPlace> = gson.fromJson(jsonObject.get("ads_places"), AdsPlacesType().type)
            // Every existing place whose place key equals an incoming one is dropped, then all
            // incoming entries are appended. Example: existing [x1, y], incoming [x2, z] gives [y,
            // x2, z]. Kept old entries stay first, replaced or new ones go to the end, and two
            // incoming entries with the same key are both kept.
            newPlaces.forEach { newPlace ->
                places.removeAll { place -> isSamePlace(newPlace, place) }
            }
            places.addAll(newPlaces)
            config.ads_places = places
        }

        if (jsonObject.has("ads_groups")) {
            // Same remove-then-append merge as ads_places, keyed on group.
            val groups = config.ads_groups.toMutableList()
            val newGroups: List<AdsGroup> = gson.fromJson(jsonObject.get("ads_groups"), EntryListTypeToken().type)
            newGroups.forEach { newGroup ->
                groups.removeAll { group -> isSameGroup(newGroup, group) }
            }
            groups.addAll(newGroups)
            config.ads_groups = groups
        }

        if (jsonObject.has("ads_settings")) {
            // Patched in place through the reference held by config, so only keys present in the
            // payload overwrite fields and all others keep their current values.
            val settings = config.ads_settings
            val newSettings = jsonObject.get("ads_settings").asJsonObject

            if (newSettings.has("banner_placement")) {
                // In Gson, has is true even for an explicit JSON null, and asString or asInt on
                // JsonNull throws. A key sent as null therefore fails the merge instead of
                // clearing the field.
                settings.banner_placement = newSettings.get("banner_placement").asString
            }
            if (newSettings.has("interstitial_placement")) {
                settings.interstitial_placement = newSettings.get("interstitial_placement").asString
            }
            if (newSettings.has("rewarded_placement")) {
                settings.rewarded_placement = newSettings.get("rewarded_placement").asString
            }
            if (newSettings.has("bidding_interstitial_placement")) {
                settings.bidding_interstitial_placement = newSettings.get("bidding_interstitial_placement").asString
            }
            if (newSettings.has("bidding_rewarded_placement")) {
                settings.bidding_rewarded_placement = newSettings.get("bidding_rewarded_placement").asString
            }
            if (newSettings.has("watchdog_interstitial")) {
                settings.watchdog_interstitial = newSettings.get("watchdog_interstitial").asInt
            }
            if (newSettings.has("watchdog_rewarded")) {
                settings.watchdog_rewarded = newSettings.get("watchdog_rewarded").asInt
            }
            if (newSettings.has("banner_disabled")) {
                settings.banner_disabled = newSettings.get("banner_disabled").asInt
            }
            if (newSettings.has("banner_bg_color")) {
                settings.banner_bg_color = newSettings.get("banner_bg_color").asString
            }
            if (newSettings.has("banner_bg_padding")) {
                settings.banner_bg_padding = newSettings.get("banner_bg_padding").asInt
            }
            if (newSettings.has("ping_events")) {
                settings.ping_events = newSettings.get("ping_events").asString
            }
            if (newSettings.has("bidding_enabled")) {
                settings.bidding_enabled = newSettings.get("bidding_enabled").asInt
            }
            if (newSettings.has("bidding_fb_enabled")) {
                settings.bidding_fb_enabled = newSettings.get("bidding_fb_enabled").asInt
            }
            if (newSettings.has("bidding_fb_app")) {
                settings.bidding_fb_app = newSettings.get("bidding_fb_app").asString
            }
            if (newSettings.has("bidding_fb_interstitial")) {
                settings.bidding_fb_interstitial = newSettings.get("bidding_fb_interstitial").asString
            }
            if (newSettings.has("bidding_fb_rewarded")) {
                settings.bidding_fb_rewarded = newSettings.get("bidding_fb_rewarded").asString
            }
            if (newSettings.has("bidding_al_enabled")) {
                settings.bidding_al_enabled = newSettings.get("bidding_al_enabled").asInt
            }
            if (newSettings.has("bidding_sp_enabled")) {
                settings.bidding_sp_enabled = newSettings.get("bidding_sp_enabled").asInt
            }
            if (newSettings.has("track_waterfall")) {
                settings.track_waterfall = newSettings.get("track_waterfall").asInt
            }
            if (newSettings.has("saymed_enabled")) {
                settings.saymed_enabled = newSettings.get("saymed_enabled").asInt
            }
            if (newSettings.has("saymed_banner_id")) {
                settings.saymed_banner_id = newSettings.get("saymed_banner_id").asString
            }
            if (newSettings.has("saymed_interstitial_id")) {
                settings.saymed_interstitial_id = newSettings.get("saymed_interstitial_id").asString
            }
            if (newSettings.has("saymed_rewarded_id")) {
                settings.saymed_rewarded_id = newSettings.get("saymed_rewarded_id").asString
            }
            if (newSettings.has("maxsdk_enabled")) {
                settings.maxsdk_enabled = newSettings.get("maxsdk_enabled").asInt
            }
            if (newSettings.has("maxsdk_key")) {
                settings.maxsdk_key = newSettings.get("maxsdk_key").asString
            }
            if (newSettings.has("maxsdk_banner_id")) {
                settings.maxsdk_banner_id = newSettings.get("maxsdk_banner_id").asString
            }
            if (newSettings.has("maxsdk_native_id")) {
                settings.maxsdk_native_id = newSettings.get("maxsdk_native_id").asString
            }
            if (newSettings.has("maxsdk_interstitial_id")) {
                settings.maxsdk_interstitial_id = newSettings.get("maxsdk_interstitial_id").asString
            }
            if (newSettings.has("maxsdk_interstitial_ids")) {
                // List-valued settings are replaced wholesale from the JSON array, not merged with
                // the current list.
                settings.maxsdk_interstitial_ids = gson.fromJson(newSettings.get("maxsdk_interstitial_ids"), StringListToken().type)
            }
            if (newSettings.has("maxsdk_rewarded_id")) {
                settings.maxsdk_rewarded_id = newSettings.get("maxsdk_rewarded_id").asString
            }
            if (newSettings.has("maxsdk_rewarded_ids")) {
                settings.maxsdk_rewarded_ids = gson.fromJson(newSettings.get("maxsdk_rewarded_ids"), StringListTypeToken().type)
            }
            if (newSettings.has("disabled_networks")) {
                settings.disabled_networks = newSettings.get("disabled_networks").asString
            }
            if (newSettings.has("amazon_aps_enabled")) {
                settings.amazon_aps_enabled = newSettings.get("amazon_aps_enabled").asInt
            }
            if (newSettings.has("amazon_aps_app_id")) {
                settings.amazon_aps_app_id = newSettings.get("amazon_aps_app_id").asString
            }
            if (newSettings.has("amazon_aps_banner_slot_id")) {
                settings.amazon_aps_banner_slot_id = newSettings.get("amazon_aps_banner_slot_id").asString
            }
            if (newSettings.has("amazon_aps_banner_leader_slot_id")) {
                settings.amazon_aps_banner_leader_slot_id = newSettings.get("amazon_aps_banner_leader_slot_id").asString
            }
            if (newSettings.has("amazon_aps_inter_slot_id")) {
                settings.amazon_aps_inter_slot_id = newSettings.get("amazon_aps_inter_slot_id").asString
            }
            if (newSettings.has("amazon_aps_rewarded_slot_id")) {
                settings.amazon_aps_rewarded_slot_id = newSettings.get("amazon_aps_rewarded_slot_id").asString
            }
            if (newSettings.has("interstitial_timeout")) {
                settings.interstitial_timeout = newSettings.get("interstitial_timeout").asInt
            }
            if (newSettings.has("interstitial_timeout_hidden")) {
                settings.interstitial_timeout_hidden = newSettings.get("interstitial_timeout_hidden").asInt
            }
            if (newSettings.has("interstitial_noads_hidden")) {
                settings.interstitial_noads_hidden = newSettings.get("interstitial_noads_hidden").asInt
            }
            if (newSettings.has("interstitial_autoshow_disabled")) {
                settings.interstitial_autoshow_disabled = newSettings.get("interstitial_autoshow_disabled").asInt
            }
            if (newSettings.has("banner_attempts")) {
                settings.banner_attempts = newSettings.get("banner_attempts").asInt
            }
            if (newSettings.has("banner_refresh_timeout")) {
                settings.banner_refresh_timeout = newSettings.get("banner_refresh_timeout").asInt
            }
            if (newSettings.has("native_attempts")) {
                settings.native_attempts = newSettings.get("native_attempts").asInt
            }
            if (newSettings.has("native_refresh_timeout")) {
                settings.native_refresh_timeout = newSettings.get("native_refresh_timeout").asInt
            }
            if (newSettings.has("smart_interstitial_delay")) {
                settings.smart_interstitial_delay = newSettings.get("smart_interstitial_delay").asInt
            }
            if (newSettings.has("smart_interstitial_max_sessions")) {
                settings.smart_interstitial_max_sessions = newSettings.get("smart_interstitial_max_sessions").asInt
            }
            if (newSettings.has("native_max_cost")) {
                settings.native_max_cost = newSettings.get("native_max_cost").asInt
            }
            if (newSettings.has("native_refresh_min_timeout")) {
                settings.native_refresh_min_timeout = newSettings.get("native_refresh_min_timeout").asInt
            }
            if (newSettings.has("interstitial_reward_enabled")) {
                settings.interstitial_reward_enabled = newSettings.get("interstitial_reward_enabled").asInt
            }
            if (newSettings.has("interstitial_reward_times")) {
                settings.interstitial_reward_times = newSettings.get("interstitial_reward_times").asInt
            }
            if (newSettings.has("maxsdk_interstitial_floor")) {
                // The floor lists are decoded through Gson with their own type tokens and also
                // replace the whole previous list.
                settings.maxsdk_interstitial_floor = gson.fromJson(newSettings.get("maxsdk_interstitial_floor"), FloatListTypeToken().type)
            }
            if (newSettings.has("maxsdk_rewarded_floor")) {
                settings.maxsdk_rewarded_floor = gson.fromJson(newSettings.get("maxsdk_rewarded_floor"), FloatListTypeTokenCopy().type)
            }
            if (newSettings.has("maxsdk_interstitial_floor_extra")) {
                settings.maxsdk_interstitial_floor_extra = gson.fromJson(newSettings.get("maxsdk_interstitial_floor_extra"), StringListTypeToken2().type)
            }
            if (newSettings.has("maxsdk_rewarded_floor_extra")) {
                settings.maxsdk_rewarded_floor_extra = gson.fromJson(newSettings.get("maxsdk_rewarded_floor_extra"), StringListToken2().type)
            }
            if (newSettings.has("tiktok_id")) {
                // Unlike the other string fields, which are stored exactly as sent, the two tiktok
                // values go through trimOrNullIfBlank before being stored.
                settings.tiktok_id = newSettings.get("tiktok_id").asString.trimOrNullIfBlank()
            }
            if (newSettings.has("tiktok_appId")) {
                settings.tiktok_appId = newSettings.get("tiktok_appId").asString.trimOrNullIfBlank()
            }
        }

        if (jsonObject.has("game_messages")) {
            val messages = config.game_messages.toMutableList()
            // Messages use the same remove-then-append merge, matched on id.
            val newMessages: List<GameMessage> = gson.fromJson(jsonObject.get("game_messages"), EventListTypeToken().type)
            newMessages.forEach { newMessage ->
                messages.removeAll { message -> isSameMessage(newMessage, message) }
            }
            messages.addAll(newMessages)
            config.game_messages = messages
        }

        if (jsonObject.has("runtime")) {
            // runtime is not patched: the decoded object replaces the current one entirely, so any
            // field left out of the payload takes whatever value Gson's decoding gives it.
            config.runtime = gson.fromJson(jsonObject.get("runtime"), PayloadTypeToken().type)
        }

        if (jsonObject.has("settings")) {
            // Despite the local name, this is config.settings, patched in place like ads_settings
            // but with only four recognised keys. Any other key inside this object is ignored.
            val runtime = config.settings
            val newRuntime = jsonObject.get("settings").asJsonObject

            // This ping_events is separate from the one in ads_settings; each payload section sets
            // only its own field.
            if (newRuntime.has("ping_events")) {
                runtime.ping_events = newRuntime.get("ping_events").asString
            }

            if (newRuntime.has("anr_service_enabled")) {
                runtime.anr_service_enabled = newRuntime.get("anr_service_enabled").asInt
            }
            if (newRuntime.has("anr_service_timeout")) {
                runtime.anr_service_timeout = newRuntime.get("anr_service_timeout").asInt
            }
            if (newRuntime.has("anr_service_type")) {
                runtime.anr_service_type = newRuntime.get("anr_service_type").asInt
            }
        }

        if (jsonObject.has("game_settings")) {
            // Kept as raw JSON text from toString rather than decoded into a type; toJson parses
            // this text back into a tree.
            config.gameSettingsJson = jsonObject.get("game_settings").toString()
        }
    }

    /**
     * Equality by key only: two places with the same place value count as the same entry even if
     * every other field differs.
     */
    private fun isSamePlace(newPlace: AdsPlace, place: AdsPlace) = place.place == newPlace.place

    private fun isSameGroup(newGroup: AdsGroup, group: AdsGroup) = group.group == newGroup.group

    /**
     * Messages match on id alone, so an incoming message with an existing id always replaces the
     * old one.
     */
    private fun isSameMessage(newMessage: GameMessage, message: GameMessage): Boolean {
        return message.id == newMessage.id
    }

    /**
     * Builds the tree section by section with explicit type tokens and writes all seven keys every
     * time, even for empty lists.
     */
    fun toJson(config: GameSettings): String {
        val rootObject = JsonObject()

        rootObject.add("ads_places", gson.toJsonTree(config.ads_places, ListItemTypeToken().type))
        rootObject.add("ads_groups", gson.toJsonTree(config.ads_groups, EntryListTypeToken().type))
        rootObject.add("ads_settings", gson.toJsonTree(config.ads_settings, AdsSettingsTypeToken().type))
        rootObject.add("game_messages", gson.toJsonTree(config.game_messages, GameMessageListTypeToken().type))
        rootObject.add("runtime", gson.toJsonTree(config.runtime, RuntimeConfigTypeToken().type))
        rootObject.add("settings", gson.toJsonTree(config.settings, AnrConfigTypeToken().type))
        // Parsed rather than added as a string, so game_settings comes out as nested JSON,
        // mirroring how mergeRemoteJson stored it. Text that is not valid JSON makes this call
        // throw.
        rootObject.add("game_settings", JsonParser.parseString(config.gameSettingsJson))

        // Serialised compactly through JsonObject.toString, with keys in insertion order.
        return rootObject.toString()
    }
}
