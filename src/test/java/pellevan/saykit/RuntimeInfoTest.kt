/*
 * Seeds the Android ID, manufacturer and model before start, then checks the runtime info JSON,
 * the language fallback and the version getters. It also checks the memory and thermal readings,
 * and that overrideTrackLevel and disableLogs act on events sent afterwards. All values are read
 * through SayKitBridge; logs are read from ShadowLog and uploads from the server's recorded
 * requests.
 */
package pellevan.saykit

import android.app.ActivityManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import java.util.Locale

import okio.ByteString.Companion.encodeUtf8

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.saykit.core.DebugFlags
import pellevan.server.ServerStandIn

@RunWith(RobolectricTestRunner::class)
class RuntimeInfoTest {
    // Segment 3 is added to the full app version; debug 1 turns the SDK's logs on.
    private val app = ExampleApp { setConfig(null, """{"runtime": {"disable_rc_v2": 1, "segment": 3, "debug": 1}}""") }

    @After
    fun stop() = app.stop()

    /**
     * A log counts when its tag starts with the SDK's prefix and its message contains the text.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.tag.startsWith("[SayKit]") && text in it.msg }

    @Test
    fun runtimeInfoVersionsAndDebugCalls() {
        val context = RuntimeEnvironment.getApplication()
        // Set before start, so init reads these values.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        ShadowBuild.setManufacturer("Pellevan")
        ShadowBuild.setModel("P7")
        app.start()

        // idfv must equal the hex MD5 of the UTF-8 Android ID, computed here with okio.
        val deviceId = "a1b2c3".encodeUtf8().md5().hex()
        assertEquals(
            """{"deviceModel":"Pellevan P7","deviceOs":"Android ${Build.VERSION.RELEASE}","idfa":"","idfv":"$deviceId","language":"en","version":"1"}""",
            SayKitBridge.getRuntimeInfo(),
        )
        // A language the SDK has is given as is; any other falls back to English.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMAN)
        assertEquals("de", SayKitBridge.getRuntimeInfoLanguage())
        Locale.setDefault(Locale("sw"))
        assertEquals("en", SayKitBridge.getRuntimeInfoLanguage())
        Locale.setDefault(locale)

        assertEquals("10.2", SayKitBridge.getSdkVersionName())
        // The original version "1" joined with segment 3 gives "1.3".
        assertEquals("1.3", SayKitBridge.getAppVersionFullName())
        assertEquals("1", SayKitBridge.getAppVersionOriginalName())
        assertEquals(1, SayKitBridge.getAppVersionCode())

        shadowOf(context.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1536L shl 20; totalMem = 4096L shl 20 })
        assertEquals(1536, SayKitBridge.getFreeMemory())
        assertEquals(4096, SayKitBridge.getTotalMemory())
        shadowOf(context.getSystemService(PowerManager::class.java)).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE)
        // The thermal reading updates asynchronously, hence the wait; THERMAL_STATUS_SEVERE is
        // reported as "severe".
        assertTrue(app.runUntil(5000) { SayKitBridge.thermalState == "severe" })

        // The level set here goes with the events after it; logs stop once disabled.
        SayKitBridge.overrideTrackLevel(9)
        SayKitBridge.trackSayCatalogueOffer("before")
        assertTrue(app.runUntil(5000) { logged("source=before") })
        SayKitBridge.disableLogs()
        // The result is not asserted; the check on "source=after" below is what fails if logging
        // goes on.
        app.runUntil(5000) { !DebugFlags.getLogger().enabled }
        SayKitBridge.trackSayCatalogueOffer("after")
        // The "after" offer must carry level 9, set before the first offer and still in force;
        // fields between are skipped within the same event object.
        val after = Regex("\"extra\":\"after\"[^}]*\"level\":9")
        // The limit is far longer than elsewhere, giving the event time to be uploaded.
        assertTrue(app.runUntil(30_000) { app.server.getRequests("/events/").any { after in ServerStandIn.bodyOf(it) } })
        // Checked only once the event has reached the server, so its handling has already run.
        assertFalse(logged("source=after"))
    }
}
