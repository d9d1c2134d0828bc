/*
 * Gives the device's SystemInfo, taken from its dependencies, as JSON, either as a Gson tree or as
 * text.
 */
package pellevan.shared.manager

import com.google.gson.JsonElement

import pellevan.shared.platform.SystemInfo

/**
 * The device's [SystemInfo] as JSON.
 */
interface JsonManager {
    fun serializeSystemInfoToJsonElement(): JsonElement

    fun serializeSystemInfoToString(): String

    interface Dependencies {
        val systemInfo: SystemInfo
    }
}
