/*
 * Resolves the external files, internal files and shared_prefs directories from the delegated
 * context and creates them on construction; the external one is skipped when the platform returns
 * null.
 */
package pellevan.saykit.core

import java.io.File

internal class AppDirectories(
    contextSource: AppComponent2
) : PlacementMarker, AppDirectoriesDependencies by contextSource {

    val externalDir: File? = context.getExternalFilesDir(null)

    val internalDir: File = context.filesDir

    // Sibling of the internal files directory
    val sharedPrefsDir = File(internalDir.parentFile, "shared_prefs")

    init {
        externalDir?.mkdirs()
        internalDir.mkdirs()
        sharedPrefsDir.mkdirs()
    }
}
