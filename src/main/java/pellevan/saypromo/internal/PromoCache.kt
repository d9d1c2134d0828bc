/*
 * Wraps a StorageProvider, taking its settings and storage by delegation, and manages a SayPromo
 * directory under the base dir for per-ad files. The file getters name files after the ad id, so
 * deleteByPrefix can remove an ad's files by that id. clear empties the directory and, when the
 * storage version is 0, also removes older SayPromo files from the other app directories.
 */
package pellevan.saypromo.internal

import java.io.File

import pellevan.shared.util.checkIsActive

internal class PromoCache(private val delegate: StorageProvider) : StorageProvider by delegate {
    val cacheDir = File((settings as SettingsImpl).baseDir(), "SayPromo")

    init {
        cacheDir.mkdirs()
    }

    suspend fun clear() {
        // listFiles gives null when the directory is missing or unreadable, and then nothing is
        // deleted here.
        cacheDir.listFiles()?.forEach { file -> file.deleteRecursively() }

        val currentStorage = storage as CachePreferences
        val version = synchronized(currentStorage) { currentStorage.version }
        if (version == 0) {
            currentStorage.upgradeVersion()
            FileDeleter.deleteMatching((settings as SettingsImpl).filesDir) { fileName: String ->
                fileName == "SayPromo"
            }
            FileDeleter.deleteMatching((settings as SettingsImpl).internalCacheDir) { fileName: String ->
                fileName == "SayPromoAdsTest.txt" || fileName.startsWith("SPCache")
            }
            val externalDir = (settings as SettingsImpl).externalCacheDir
            if (externalDir != null) {
                FileDeleter.deleteMatching(externalDir) { fileName: String ->
                    fileName == "SayPromo" || fileName == "SPCache"
                }
            }
        }
    }

    /**
     * Matching is by plain prefix, so prefix "ad1" also removes "ad10_store.html".
     */
    suspend fun deleteByPrefix(prefix: String) {
        FileDeleter.deleteMatching(cacheDir) { fileName: String ->
            fileName.startsWith(prefix)
        }
    }

    /**
     * Only builds the path and creates no file; for id "abc" the getters give abc_store.html,
     * abc_playable.html and abc.mp4, all starting with the id.
     */
    suspend fun getStoreFile(advertisementId: String): File {
        checkIsActive()

        return File(cacheDir, "${advertisementId}_store.html")
    }

    suspend fun getPlayableFile(advertisementId: String): File {
        checkIsActive()

        return File(cacheDir, "${advertisementId}_playable.html")
    }

    suspend fun getVideoFile(advertisementId: String): File {
        checkIsActive()

        return File(cacheDir, "${advertisementId}.mp4")
    }
}
