/*
 * Checks the premium round trip through SayKitBridge. Enabling premium removes the banner from the
 * activity's content view, keeps showBanner from bringing it back, and writes isPremium to
 * storage.json. Disabling premium clears both the flag and the stored value.
 */
package pellevan.saykit

import java.io.File

import android.view.ViewGroup

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.saykit.core.ServiceLocator
import pellevan.saykit.core.UserState

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    /** What the next start of the SDK reads back (SkipPeriods reads storage.json once). */
    private fun keptPremium(): Boolean {
        // Parsed with the SDK's own Gson instance, so field names map exactly as the SDK writes
        // them.
        val file = File(ServiceLocator.configStorage.value.directory, "storage.json")
        return ServiceLocator.gson.value.fromJson(file.readText(), UserState::class.java).isPremium
    }

    @Test
    fun premiumHidesTheBannerIsKeptAndDisableReversesIt() {
        app.start()
        assertFalse(SayKitBridge.isPremium())
        val content = app.activity.findViewById<ViewGroup>(android.R.id.content)
        // The banner counts as shown once the content view has any child.
        assertTrue("the banner shows", app.runUntil { content.childCount > 0 })

        SayKitBridge.enablePremium()
        assertTrue(app.runUntil { SayKitBridge.isPremium() })
        assertTrue(keptPremium())
        assertTrue(app.runUntil { content.childCount == 0 })
        SayKitBridge.showBanner()
        // The condition never holds, so this just runs the app up to the 2000 limit, giving
        // showBanner time to act; the result is ignored.
        app.runUntil(2000) { false }
        assertEquals(0, content.childCount)

        SayKitBridge.disablePremium()
        assertTrue(app.runUntil { !SayKitBridge.isPremium() })
        assertFalse(keptPremium())
    }
}
