/*
 * Primes a MAX interstitial config whose default group is smart, an attribution answer that makes
 * the SDK post again, and an init JSON that enables smart interstitials. While Adjust.network
 * names a paid network, the level_end interstitial loads and shows. After the network turns
 * Organic, the test waits for two more attribution posts. It then checks the stored isSmartUser
 * flag, the reload, the refused show with its ads_skip_smart event, and a single sk_smart_user
 * event.
 */
package pellevan.saykit

import com.adjust.sdk.Adjust

import java.io.File

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleActivity
import pellevan.example.ExampleApp
import pellevan.saykit.core.ServiceLocator

/**
 * enableSmartInterstitials with a smart default group: attribution is asked again each round (the
 * server answers retry), so it reads the paid network first, then an organic one.
 */
@RunWith(RobolectricTestRunner::class)
class SmartUserTest {
    private val app = ExampleApp {
        setConfig(null, """{"runtime":{"disable_rc_v2":1},"ads_settings":{"maxsdk_enabled":1,"maxsdk_key":"k",
            "maxsdk_interstitial_id":"inter","smart_interstitial_delay":3600,"smart_interstitial_max_sessions":5},
            "ads_groups":[{"group":"default","smart":1}],"ads_places":[{"place":"level_end","group":"default","status":"skip"}]}""")
        setAttributionAnswer(0, 1, 0, "later")
    }

    @After
    fun stop() = app.stop()

    @Test
    fun aPaidUserGetsTheSmartGroupsInterstitialAnOrganicUserIsMarkedOnceAndSkipped() {
        Adjust.network = "Facebook Installs"
        // initJson is static, so it is set before start to be in place when the activity comes up.
        ExampleActivity.initJson = """{"enableSmartInterstitials": true, "attributionConfigUpdate": true}"""
        app.start()
        assertTrue(app.runUntil { app.server.getRequests("/attribution").isNotEmpty() })
        assertTrue(app.runUntil { SayKitBridge.isInterstitialAvailable("level_end") })
        assertTrue(SayKitBridge.showInterstitial("level_end"))
        assertTrue(app.runUntil { "onInterstitialClosed" in app.activity.calls })

        Adjust.network = "Organic"
        val posts = app.server.getRequests("/attribution").size
        // Two more posts ensure the organic network was read on a round begun after the change,
        // not only on one already under way.
        assertTrue(app.runUntil { app.server.getRequests("/attribution").size >= posts + 2 })
        assertTrue(File(ServiceLocator.configStorage.value.directory, "storage.json").readText().contains("\"isSmartUser\":true"))
        // A second load shows an ad is ready again, so the refusal below comes from the smart
        // rule, not from a missing ad.
        assertTrue(app.runUntil { app.server.getEvents("interstitial_loaded").size >= 2 })
        assertFalse(SayKitBridge.showInterstitial("level_end"))
        assertTrue(app.runUntil { app.server.getEvents("ads_skip_smart").isNotEmpty() })
        // One sk_smart_user event despite the repeated attribution rounds.
        assertEquals(1, app.server.getEvents("sk_smart_user").size)
    }
}
