/*
 * Covers three consent paths chosen by the server config's gdpr_applicable value and
 * consent_ui_admob flag. With a nonzero value, the own dialog holds init until accepted and asks
 * again after a revoke. With the same value and the flag set, the Google UMP form is answered
 * during init and no own dialog shows. With zero, defaults apply with no popup. The helpers build
 * the config and app, launch the activity without waiting for init, and answer the own dialog.
 */
package pellevan.saykit

import android.app.Dialog
import android.widget.TextView

import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleActivity
import pellevan.example.ExampleApp

/** A server config whose consent settings carry [gdprTimestamp]; the own dialog's texts come from its messages. */
private fun consentConfig(gdprTimestamp: Int, google: Int = 0) = """{"runtime": {"disable_rc_v2": 1,
    "gdpr_applicable": $gdprTimestamp, "consent_ui_admob": $google}, "game_messages": [
    {"id": 1, "key": "gdpr_popup_title", "english": "Your privacy"},
    {"id": 2, "key": "gdpr_popup_button_ok", "english": "OK"}]}"""

/**
 * An example app whose server answers with consentConfig for the given values.
 */
private fun consentApp(gdprTimestamp: Int, google: Int = 0) = ExampleApp { setConfig(null, consentConfig(gdprTimestamp, google)) }

/** Starts the example activity without waiting for Done, since a consent popup holds init in Gdpr. */
private fun ExampleApp.launch() {
    // The property is set before building the activity so init reaches this server's address.
    System.setProperty("pellevan.server.url", server.baseUrl)
    // setup runs the activity through create, start and resume, so init begins here; no wait
    // follows.
    controller = Robolectric.buildActivity(ExampleActivity::class.java).setup()
}

/**
 * Waits for the own consent dialog while the init state is [state], checks its texts and that the
 * mediation has no consent while it asks, then accepts it and waits for the answer to be recorded.
 */
private fun ExampleApp.answerDialog(state: Int) {
    // Both conditions sit in one poll, so the dialog found is the one shown while init is in the
    // given state.
    assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing == true && SayKitBridge.getInitStateNumber() == state })
    val dialog: Dialog = ShadowDialog.getLatestDialog()
    assertEquals("Your privacy", dialog.findViewById<TextView>(R.id.sk_consent_unity_title).text.toString())
    val ok = dialog.findViewById<TextView>(R.id.sk_consent_unity_button_ok)
    // OK starts disabled, so accept must be clicked before OK.
    assertFalse(ok.isEnabled)
    // Before the answer, neither the SDK nor AppLovin may report consent.
    assertFalse(SayKitBridge.getGdprStatus() || AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication()))
    dialog.findViewById<TextView>(R.id.sk_consent_unity_button_accept).performClick()
    ok.performClick()
    // The answer counts as recorded once the dialog is closed, init has finished, and both the SDK
    // and AppLovin report consent.
    assertTrue(runUntil {
        !dialog.isShowing && SayKitBridge.isInitialized() && SayKitBridge.getGdprStatus() &&
            AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication())
    })
}

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app = consentApp(1_600_000_000)

    @After
    fun stop() = app.stop()

    @Test
    fun ownDialogHoldsInitUntilAcceptedAndRevokeAsksAgain() {
        app.launch()
        app.answerDialog(5)
        assertTrue(SayKitBridge.isGdprApplicable())
        // Revoking brings the dialog back, this time with init in state 6.
        SayKitBridge.revokeGdprConsent()
        app.answerDialog(6)
    }
}

@RunWith(RobolectricTestRunner::class)
class GoogleConsentTest {
    private val app = consentApp(1_600_000_000, google = 1)

    @After
    fun stop() = app.stop()

    @Test
    fun umpFormIsShownAndAnsweredDuringInit() {
        app.start()
        val info = UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication())
        // The UMP form was answered during init, leaving status OBTAINED. The own dialog never
        // showed, and the SDK records consent.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, info.consentStatus)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(SayKitBridge.getGdprStatus())
    }
}

@RunWith(RobolectricTestRunner::class)
class ConsentDefaultsTest {
    private val app = consentApp(0)

    @After
    fun stop() = app.stop()

    @Test
    fun zeroTimestampAppliesDefaultsWithoutPopup() {
        app.start()
        assertNull(ShadowDialog.getLatestDialog())
        // With zero, AppLovin gets consent by default, while the SDK reports GDPR as neither
        // applicable nor given.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication()))
        assertFalse(SayKitBridge.isGdprApplicable() || SayKitBridge.getGdprStatus())
    }
}
