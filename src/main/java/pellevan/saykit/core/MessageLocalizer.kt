/*
 * Resolves a localized game message by key from the remote config's game_messages, for the
 * language read from trackerMarker. If several messages match, one is chosen at random; its text
 * for that language is picked and up to five placeholders, {1} to {5}, are filled. A missing key
 * yields NotFound. An absent or empty translation falls back to the English text as Default. A
 * present translation, or any English lookup, yields Translated.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKitLanguage
import pellevan.saykit.SayKitLocalization

internal class MessageLocalizer(private val delegate: BaseLocalizer): Localizer, BaseLocalizer by delegate {
    override fun localize(
        key: String,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
    ): SayKitLocalization {
        val config = RemoteConfigManager.config
        // Several messages may share a key; all of them are kept so that one can be picked below.
        val gameMessages = config.game_messages.filter { gameMessage ->
            gameMessage.key == key
        }
        // With no match, NotFound is returned before the language is read.
        if (gameMessages.isEmpty()) return SayKitLocalization.NotFound(key)

        // random() needs a non-empty list, which the check above ensures; with two matching
        // messages, each call may return either one.
        val gameMessage = gameMessages.random()
        // Throws ClassCastException if trackerMarker is not LanguageSettings. This when is an
        // expression with no else, so a new SayKitLanguage value needs its own branch here.
        val value = when ((trackerMarker as LanguageSettings).language) {
            SayKitLanguage.Arabic -> gameMessage.arabic.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Chinese -> gameMessage.chinese.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            // English text is not checked for null or empty and has no fallback, so this branch
            // always returns Translated.
            SayKitLanguage.English -> {
                val value = gameMessage.english.fillPlaceholders(arg1, arg2, arg3, arg4, arg5)
                SayKitLocalization.Translated(key, value)
            }
            SayKitLanguage.French -> gameMessage.french.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.German -> gameMessage.german.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Hindi -> gameMessage.hindi.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Indonesian -> gameMessage.indonesian.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Italian -> gameMessage.italian.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Japanese -> gameMessage.japanese.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Korean -> gameMessage.korean.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Polish -> gameMessage.polish.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Portuguese -> gameMessage.portuguese.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Russian -> gameMessage.russian.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Spanish -> gameMessage.spanish.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Thai -> gameMessage.thai.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Turkish -> gameMessage.turkish.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Ukrainian -> gameMessage.ukrainian.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
            SayKitLanguage.Vietnamese -> gameMessage.vietnamese.resolveLocalized(key, gameMessage.english, arg1, arg2, arg3, arg4, arg5)
        }
        return value
    }

    /**
     * Replaces every occurrence of {n} with argn, in order from 1 to 5, and a null arg leaves its
     * placeholder as is. For example, "Hi {1}, {1}! {2}" with arg1 "Ann" and arg2 null gives "Hi
     * Ann, Ann! {2}". Because the steps run in order, text inserted for {1} that contains {2} is
     * replaced again by arg2.
     */
    private fun String.fillPlaceholders(
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
    ): String {
        var result = this
        result = arg1?.let { result.replace("{1}", it) } ?: result
        result = arg2?.let { result.replace("{2}", it) } ?: result
        result = arg3?.let { result.replace("{3}", it) } ?: result
        result = arg4?.let { result.replace("{4}", it) } ?: result
        result = arg5?.let { result.replace("{5}", it) } ?: result
        return result
    }

    /**
     * The receiver is the translation. If it is null or empty, default (the English text) is
     * filled and returned as Default; otherwise the filled translation is returned as Translated.
     */
    private fun String?.resolveLocalized(
        key: String,
        default: String,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
    ): SayKitLocalization =
        if (this.isNullOrEmpty()) {
            val value = default.fillPlaceholders(arg1, arg2, arg3, arg4, arg5)
            SayKitLocalization.Default(key, value)
        } else {
            val value = this.fillPlaceholders(arg1, arg2, arg3, arg4, arg5)
            SayKitLocalization.Translated(key, value)
        }
}
