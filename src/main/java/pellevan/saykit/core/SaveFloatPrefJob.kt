/*
 * Writes one float under the given key to the shared preferences, saving it in the background via
 * apply.
 */
package pellevan.saykit.core

internal class SaveFloatPrefJob(
    private val key: String,
    private val value: Float
) {
    suspend fun invoke() {
        PreferenceCache.preference.edit()
            .putFloat(key, value)
            .apply()
    }
}
