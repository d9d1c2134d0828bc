/*
 * Primes the config with three game messages in english and french, and with the flag that shows
 * the update popup. It then checks the popup's texts, lookups through SayKitBridge under three
 * languages, placeholder filling and the isDefault flag, and that the chosen language reaches
 * storage.json. Each language change lands asynchronously, so it is awaited with runUntil before
 * the lookups that follow.
 */
package pellevan.saykit

import android.widget.TextView

import java.io.File

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp

@RunWith(RobolectricTestRunner::class)
class LocalizationTest {
    private val app = ExampleApp {
        setConfig(null, """{"runtime":{"disable_rc_v2":1,"show_app_update_popup":1},"game_messages":[
            {"id":1,"key":"hello","english":"Hello {1}","french":"Bonjour {1}"},
            {"id":2,"key":"bye","english":"Bye","french":""},
            {"id":3,"key":"app_update_popup_title","english":"Update","french":"Mise à jour"}]}""")
    }

    @After
    fun stop() = app.stop()

    /**
     * Fills placeholder {1} with "Ann" and leaves the other four unset; the answer is JSON holding
     * the text and whether it fell back.
     */
    private fun tuple(key: String) = SayKitBridge.getLocalizedTuple(key, "Ann", null, null, null, null)

    @Test
    fun messagesInTheCurrentLanguageAndTheLanguageKept() {
        app.start()
        // The server's config asks for the update popup, titled from its messages.
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals("Update", popup.findViewById<TextView>(R.id.sk_app_update_title).text.toString())
        // No message has the key app_update_popup_text, so the description shows the key itself,
        // as missing keys do below.
        assertEquals("app_update_popup_text", popup.findViewById<TextView>(R.id.sk_app_update_description).text.toString())

        assertEquals(10, SayKitBridge.currentLanguage)
        assertEquals("""{"isDefault":false,"text":"Hello Ann"}""", tuple("hello"))
        assertEquals("""{"isDefault":false,"text":"Bye"}""", tuple("bye"))
        // A missing key comes back as the key itself, with isDefault still false.
        assertEquals("""{"isDefault":false,"text":"missing"}""", tuple("missing"))
        assertTrue(SayKitBridge.hasLocalizedMessage("bye"))
        assertFalse(SayKitBridge.hasLocalizedMessage("missing"))

        SayKitBridge.overrideSystemLanguage(14)
        assertTrue(app.runUntil { SayKitBridge.currentLanguage == 14 })
        // With 14 the french column is read, and {1} is filled as before.
        assertEquals("Bonjour Ann", SayKitBridge.getLocalizedString("hello", "Ann", null, null, null, null))
        // The french text of bye is empty, so the english "Bye" is used and isDefault turns true.
        assertEquals("""{"isDefault":true,"text":"Bye"}""", tuple("bye"))
        assertEquals("missing", SayKitBridge.getLocalizedString("missing", null, null, null, null, null))

        SayKitBridge.changeLanguage(30)
        assertTrue(app.runUntil { SayKitBridge.currentLanguage == 30 })
        // No message has a text for 30, so the english text is used, placeholder still filled,
        // with isDefault true.
        assertEquals("""{"isDefault":true,"text":"Hello Ann"}""", tuple("hello"))
        val storage = File(RuntimeEnvironment.getApplication().filesDir, "SayKit/storage.json")
        // changeLanguage persists the choice as overriddenSystemLanguage; the file write may lag
        // the language switch, hence the wait.
        assertTrue(app.runUntil { storage.readText().contains("\"overriddenSystemLanguage\":30") })
    }
}
