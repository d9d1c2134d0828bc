/*
 * Inflates the sk_consent_unity layout without a parent and checks that each id the consent popup
 * looks up is present in it.
 */
package pellevan.saykit

import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun consentLayoutHasTheViewsThePopupLooksUpByTheirFixedIds() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.sk_consent_unity, null)
        for (id in listOf(
            R.id.sk_consent_unity_title,
            R.id.sk_consent_unity_description,
            R.id.sk_consent_unity_button_accept,
            R.id.sk_consent_unity_button_ok,
            R.id.sk_consent_unity_privacy,
        )) {
            // findViewById returns null for an absent id, so a removed or renamed view fails here.
            assertNotNull(view.findViewById<TextView>(id))
        }
        // The icon is looked up as any view, not as a text view.
        assertNotNull(view.findViewById(R.id.sk_consent_unity_icon_accept))
    }
}
