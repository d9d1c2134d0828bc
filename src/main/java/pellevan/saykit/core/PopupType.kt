package pellevan.saykit.core

/**
 * What an ads group's show_popup asks for before its interstitials: 0 nothing, 1 the SDK's loader
 * popup, 2 the game's own popup.
 */
internal enum class PopupType {
    Disabled, Loader, Custom;

    companion object {
        fun create(showPopup: Int): PopupType = when (showPopup) {
            1 -> Loader
            // Any other value, including negatives and values above 2, falls back to Disabled.
            2 -> Custom
            else -> Disabled
        }
    }
}
