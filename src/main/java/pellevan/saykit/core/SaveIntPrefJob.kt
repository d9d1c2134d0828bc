/*
 * Stores one int under the given key and saves it with apply rather than commit.
 */
package pellevan.saykit.core

internal class SaveIntPrefJob(
    private val key: String,
    private val value: Int
) {
    suspend fun invoke() {
        PreferenceCache.preference.edit()
            .putInt(key, value)
            .apply()
    }
}
