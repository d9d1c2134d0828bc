package pellevan.saykit.core

import java.io.File

import pellevan.saykit.SayKitLanguage

/**
 * The user's kept state (also called UserStateStorage): read once from storage.json in SayKit's
 * folder (a UserState) and written back whole by save(). Callers read and change its fields under
 * lock, then call save().
 */
internal object SkipPeriods {
    /**
     * The object itself is the lock, so synchronizing on SkipPeriods elsewhere excludes these
     * methods too.
     */
    @JvmField
    val lock: Any = this

    /**
     * A getter: the path is rebuilt from the config storage directory on every access.
     */
    private val file get() = File(ServiceLocator.configStorage.value.directory, "storage.json")
    private val gson get() = ServiceLocator.gson.value

    /** The kept state as loaded, brought up to date by each save(). */
    val state: UserState =
        file.takeIf { it.exists() }?.let { gson.fromJson(it.readText(), UserState::class.java) } ?: UserState()

    /** Premium. */
    @JvmField
    var enabled: Boolean = state.isPremium

    /** Consent was granted. */
    @JvmField
    var consented: Boolean = state.consetWasGranted

    /** A smart user, as attribution found. */
    @JvmField
    var flag: Boolean = state.isSmartUser

    @JvmField
    var playerId: String? = state.playerId

    /** The device id once resolved; null until then. */
    @JvmField
    var idfv: String? = state.idfv

    @JvmField
    var rateAppShown: Boolean = state.rateAppPopupWasShowed

    /** The language the game chose; null keeps the default. */
    @JvmField
    var language: SayKitLanguage? = state.overriddenSystemLanguage

    /** By ads group: the end of its current skip period, in seconds. */
    @JvmField
    var starts: Map<String, Int> = state.adsGroupPeriodEnds

    /** By ads group: the impressions in its current skip period. */
    @JvmField
    var counts: Map<String, Int> = state.adsGroupPeriodImpressions

    /**
     * Replaces the whole map, not single entries, then writes the file.
     */
    fun saveStarts(starts: Map<String, Int>) = synchronized(lock) {
        this.starts = starts
        save()
    }

    fun saveCounts(counts: Map<String, Int>) = synchronized(lock) {
        this.counts = counts
        save()
    }

    /**
     * Every field is copied into state before the write, so a field changed without a later save()
     * is never written to storage.json.
     */
    fun save() = synchronized(lock) {
        state.isPremium = enabled
        state.consetWasGranted = consented
        state.isSmartUser = flag
        state.playerId = playerId
        state.idfv = idfv
        state.rateAppPopupWasShowed = rateAppShown
        state.overriddenSystemLanguage = language
        state.adsGroupPeriodEnds = starts
        state.adsGroupPeriodImpressions = counts
        // The write runs on the caller's thread with the lock held, so other locked callers wait
        // for it.
        file.writeText(gson.toJson(state))
    }
}
