/*
 * When invoked, records ad earnings for the given session config and eCPM value.
 */
package pellevan.saykit.core

internal class ConfigRefreshTask(
    private val config: SessionConfig,
    private val ecpmVPayer: Float
) {

    suspend operator fun invoke() {
        ImpressionLogManager.recordAdEarnings(config, ecpmVPayer)
    }
}
