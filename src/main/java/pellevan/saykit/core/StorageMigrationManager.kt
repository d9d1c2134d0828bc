/*
 * Moves three legacy files from the internal and external app directories into the session
 * directory once, tracked by a storage version kept in preferences. migrateIfNeeded runs each file
 * through migrateFile and copyFile. Only when all three copies succeed does it delete the legacy
 * files and save version 1. It then sets migrationState, which releases callers suspended in
 * waitMigration. StorageHost members are delegated to the wrapped AppComponent.
 */
package pellevan.saykit.core

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink
import okio.source

internal class StorageMigrationManager(
    private val delegate: AppComponent
) : StorageHost by delegate, StorageComponent {

    companion object {
        private const val PREF_STORAGE_VERSION = "storage_version"
        private const val STORAGE_VERSION_1 = 1
        private const val TAG = "[MigrationManager]"

        /**
         * Only the name is checked; the file argument is unused, so the function can serve as a
         * filename-filter reference in deleteFiles.
         */
        fun isSaykitFile(file: File, name: String): Boolean {
            return name.startsWith("saykit")
        }

        /**
         * Deletes every entry whose name starts with saykit, which covers all three legacy file
         * names; a null listFiles result, as for a missing directory, deletes nothing.
         */
        fun deleteFiles(dir: File) {
            dir.listFiles(::isSaykitFile)?.toList().orEmpty().forEach { it.delete() }
        }
    }

    private val migrationState = MutableStateFlow(false)
    /**
     * Read once at construction; a successful migration updates it in memory as well as in
     * preferences.
     */
    private var storageVersion = preferences.getInt(PREF_STORAGE_VERSION, 0)

    /**
     * Synchronized so that two concurrent callers cannot run the copy-and-delete sequence at the
     * same time.
     */
    @Synchronized
    fun migrateIfNeeded() {
        logger.info("${TAG}[migrateIfNeeded]")

        // Runs until every legacy file is copied: then the version is saved as 1, so legacy files
        // are never migrated twice.
        if (storageVersion == 0) {
            logger.info("${TAG}[migrateFrom0To1]")

            val sessionDir = session.directory
            // remoteConfig must implement AppDirectories; otherwise these casts throw
            // ClassCastException before any file is touched.
            val internalDir = (remoteConfig as AppDirectories).internalDir
            val externalDir = (remoteConfig as AppDirectories).externalDir

            val restoredStorage = migrateFile(
                sessionDir = sessionDir,
                internalDir = internalDir,
                externalDir = externalDir,
                saykitFile = "storage.json",
                legacyFile = "saykit.json"
            )
            val restoredConversions = migrateFile(
                sessionDir = sessionDir,
                internalDir = internalDir,
                externalDir = externalDir,
                saykitFile = "conversions.json",
                legacyFile = "saykit_conversion_log.txt"
            )
            val restoredImpressions = migrateFile(
                sessionDir = sessionDir,
                internalDir = internalDir,
                externalDir = externalDir,
                saykitFile = "impressions.json",
                legacyFile = "saykit_impression_log.txt"
            )

            // A failed copy keeps the legacy files and the version, so the next start tries again.
            if (restoredStorage && restoredConversions && restoredImpressions) {
                logEvent(eventType = "sk_info", message = "$TAG[migrateFrom0To1] Success")
                deleteFiles(internalDir)
                if (externalDir != null) {
                    deleteFiles(externalDir)
                }

                storageVersion = STORAGE_VERSION_1
                preferences.edit()
                    .putInt(PREF_STORAGE_VERSION, storageVersion)
                    .apply()
            } else {
                logEvent(eventType = "sk_info", message = "$TAG[migrateFrom0To1] Error")
            }
        }

        // Set even when the migration fails or was already done, so waitMigration does not block
        // after this method has run once.
        migrationState.value = true
    }

    /**
     * Launches tracking on scope and returns at once, so callers, including the synchronized
     * migration, do not wait for the tracker.
     */
    fun logEvent(eventType: String, message: String, errorDetails: String? = null) {
        scope.launch {
            eventLogger.track(eventType, message = message, details = errorDetails)
        }
    }

    suspend fun waitMigration() {
        logger.info("${TAG}[waitMigration]")
        // Suspends until migrationState is true and returns immediately if migrateIfNeeded has
        // already finished.
        migrationState.first { it }
    }

    // Copies the newer of the external and internal legacy files into the session directory.
    fun migrateFile(
        sessionDir: File,
        internalDir: File,
        externalDir: File?,
        saykitFile: String,
        legacyFile: String
    ): Boolean {
        val sk = File(sessionDir, saykitFile)
        // A legacy source counts only if it exists; a null externalDir leaves only the internal
        // copy to consider.
        val leE = externalDir?.let { File(it, legacyFile) }?.takeIf { it.exists() }
        val leI = File(internalDir, legacyFile).takeIf { it.exists() }

        // When both copies exist, the newer lastModified wins; with equal timestamps the internal
        // copy is taken.
        return if (leE != null && leI != null) {
            // Example: an external file modified at 2000 and an internal one at 1500 leads to the
            // external file being copied.
            val le = (leE.lastModified() to leE)
            val li = (leI.lastModified() to leI)
            when {
                le.first > li.first -> copyFile(le.second, sk)
                li.first > le.first -> copyFile(li.second, sk)
                else -> {
                    val message = "${TAG} Files have the same timestamp"
                    logger.warning(message)
                    logEvent(eventType = "sk_warning", message = message)
                    copyFile(li.second, sk)
                }
            }
        } else {
            // When neither directory has the legacy file there is nothing to move, so the result
            // is true and the migration can still complete.
            when {
                leE != null -> copyFile(leE, sk)
                leI != null -> copyFile(leI, sk)
                else -> true
            }
        }
    }

    /**
     * Streams the file into dest after creating any missing parent directories; okio's default
     * sink overwrites an existing dest rather than appending to it.
     */
    fun copyFile(file: File, dest: File): Boolean {
        try {
            file.source().use { source ->
                dest.parentFile?.mkdirs()
                dest.createNewFile()
                dest.sink().buffer().use { sink ->
                    sink.writeAll(source)
                }
            }

            return true
        } catch (e: Throwable) {
            val message = "${TAG} Failed to copy the file (${file.path} --> ${dest.path})"
            logger.error(message, e)
            logEvent(eventType = "sk_exception", message = message, errorDetails = e.message)
            crashReporter.crashlytics.recordException(e)
        }

        return false
    }

}
