package pellevan.saykit.core

/**
 * Opens the support page (SayKit.openSupportPage).
 */
interface SupportPageProvider {
    /**
     * extra may be null; the token is always required.
     */
    suspend fun open(token: String, extra: String?)
}
