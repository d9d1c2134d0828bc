/*
 * Writes the same legacy impression log into both the internal and the external files folder,
 * starts the app, and checks two things. The first-start timestamp must be read into
 * ImpressionLogManager, and both legacy files must be gone.
 */
package pellevan.saykit

import java.io.File

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import pellevan.example.ExampleApp
import pellevan.saykit.core.ImpressionLogManager

/** The first start after an update moves the older SDK's files into the SDK's own folder. */
@RunWith(RobolectricTestRunner::class)
class StorageMigrationTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    @Test
    fun legacyImpressionsInBothFoldersWithOneTimestampAreMigrated() {
        val context = RuntimeEnvironment.getApplication()
        val legacy = listOf(context.filesDir, context.getExternalFilesDir(null)!!).map { dir ->
            File(dir, "saykit_impression_log.txt").apply { writeText("""{"FirstStartTimestamp":12345}"""); setLastModified(1_700_000_000_000) }
        }
        app.start()
        assertEquals(12345, ImpressionLogManager.impressionData.firstStartTimestamp)
        assertFalse(legacy.any { it.exists() })
    }
}
