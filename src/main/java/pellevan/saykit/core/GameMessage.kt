package pellevan.saykit.core

/**
 * One entry of the config's game_messages: a text under its key, in English and in each language
 * SayKit has; a missing or empty text falls back to English.
 */
internal data class GameMessage(
    val id: Int = 0,
    val key: String = "",
    val english: String = "",
    val arabic: String? = null,
    val chinese: String? = null,
    val french: String? = null,
    val german: String? = null,
    val hindi: String? = null,
    val indonesian: String? = null,
    val italian: String? = null,
    val japanese: String? = null,
    val korean: String? = null,
    val polish: String? = null,
    val portuguese: String? = null,
    val russian: String? = null,
    val spanish: String? = null,
    val thai: String? = null,
    val turkish: String? = null,
    val ukrainian: String? = null,
    val vietnamese: String? = null,
)
