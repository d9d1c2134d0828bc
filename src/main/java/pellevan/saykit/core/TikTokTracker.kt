package pellevan.saykit.core

/**
 * TikTok's start: started once, and isInitialized once the SDK has been given the game's ids.
 */
class TikTokTracker {
    /**
     * Both flags start false and are set by their users.
     */
    var started = false
    var isInitialized = false
}
