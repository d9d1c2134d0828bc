package pellevan.saypromo

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import pellevan.saypromo.internal.AdFetcherImpl
import pellevan.saypromo.internal.AssetStorage
import pellevan.saypromo.internal.CacheMarker
import pellevan.saypromo.internal.CachePreferences
import pellevan.saypromo.internal.ConfiguredState
import pellevan.saypromo.internal.CoreDependencies
import pellevan.saypromo.internal.DispatcherPair
import pellevan.saypromo.internal.PromoCache
import pellevan.saypromo.internal.PromoService
import pellevan.saypromo.internal.SettingsImpl
import pellevan.saypromo.internal.ShowRequestHolder
import pellevan.saypromo.internal.StorageProvider
import pellevan.saypromo.internal.StorageSettings
import pellevan.saypromo.internal.Tracker
import pellevan.shared.util.DefaultCoroutineScope

/**
 * SayPromo's one graph, made by SayPromo. The activities reach it with get(context).
 */
internal class SayPromoComponent(val shared: CoreDependencies) : StorageProvider {
    /** Outlives every ad: tracking and cache cleanup run here. */
    val scope = DefaultCoroutineScope()

    /**
     * Main.immediate runs without redispatch when already on the main thread; IO is for file and
     * network work.
     */
    val coroutineContexts = lazy { DispatcherPair(Dispatchers.Main.immediate, Dispatchers.IO) }
    val promoService = lazy { PromoService() }
    val showRequestHolder = lazy { ShowRequestHolder() }
    val tracker = lazy { Tracker(shared.httpClient, scope) }

    private val cachePreferences by lazy { CachePreferences(shared) }
    private val settingsImpl by lazy { SettingsImpl(shared.context) }
    /**
     * Built on first use, which may be the cache cleanup below on the IO dispatcher.
     */
    val promoCache by lazy { PromoCache(this) }
    val adFetcher by lazy { AdFetcherImpl(shared.httpClient) }
    val assetStorage by lazy { AssetStorage(shared.httpClient, promoCache) }

    /** Files of the last run are deleted once, before the first ad's files are written. */
    private val cacheCleared = scope.async(Dispatchers.IO) { promoCache.clear() }

    override fun getStorage(): CacheMarker = cachePreferences

    override fun getSettings(): StorageSettings = settingsImpl

    /**
     * Ready to load once the cache is cleared; the parameters every ad request carries.
     */
    suspend fun loadState(): ConfiguredState {
        // Every load waits here, so no ad file is written before old files are deleted; if the
        // clear failed, await throws its exception to every caller.
        cacheCleared.await()
        return ConfiguredState(
            mapOf(
                "idfa" to shared.advertisingIdManager.getOrLoad(),
                "idfv" to shared.deviceIdManager.value,
                "package" to shared.appInfo.packageName,
                "version" to shared.appInfo.version.name,
                "saypromo" to SayPromo.Version.name,
            )
        )
    }

    companion object {
        /**
         * Volatile so an activity on another thread sees the instance SayPromo set.
         */
        @Volatile
        var instance: SayPromoComponent? = null

        /** The graph SayPromo made; there is one per process, whatever the context. */
        fun get(@Suppress("UNUSED_PARAMETER") context: Context): SayPromoComponent = instance!!
    }
}
