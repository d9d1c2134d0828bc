package pellevan.saykit

/**
 * Result of a text lookup: Translated in the current language, Default (the English text, when
 * the current language has none) or NotFound (no message with the key).
 */
sealed class SayKitLocalization(private val key: String) {
    /**
     * Only the key is shared; getText lives on Default and Translated, and NotFound has none.
     */
    fun getKey(): String = key

    class Default(key: String, private val text: String) : SayKitLocalization(key) {
        fun getText(): String = text
    }

    class Translated(key: String, private val text: String) : SayKitLocalization(key) {
        fun getText(): String = text
    }

    class NotFound(key: String) : SayKitLocalization(key)
}
