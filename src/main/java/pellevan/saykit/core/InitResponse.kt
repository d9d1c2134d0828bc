/*
 * Gson model for an init reply, holding a config with a timer duration and a list of command
 * hashes, each with a default when missing.
 */
package pellevan.saykit.core

import com.google.gson.annotations.SerializedName

internal class InitResponse(
    @SerializedName("config")
    val config: InitConfig = InitConfig(),
    @SerializedName("commandHashes")
    val commandHashes: List<String> = emptyList()
) {
    class InitConfig(
        @SerializedName("timer")
        val timer: DurationValue = DurationValue.ZERO
    )
}
