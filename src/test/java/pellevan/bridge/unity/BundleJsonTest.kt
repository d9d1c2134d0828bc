/*
 * Checks how BundleJson turns a JSON object into a Bundle, and how it reads a boolean from a Gson
 * object.
 */
package pellevan.bridge.unity

import com.google.gson.JsonParser
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BundleJsonTest {
    @Test
    fun toBundleKeepsTypesAndNestsObjectsAndSkipsArrays() {
        // 12345678901 is beyond the Int range and is read back with getLong, while 3 is read as an
        // Int.
        val bundle = BundleJson.toBundle(
            JSONObject("""{"level":3,"score":2.5,"big":12345678901,"name":"a","won":true,"extra":{"k":"v"},"list":[1,2],"none":null}""")
        )
        assertEquals(3, bundle.getInt("level"))
        assertEquals(2.5, bundle.getDouble("score"), 0.0)
        assertEquals(12345678901L, bundle.getLong("big"))
        assertEquals("a", bundle.getString("name"))
        assertTrue(bundle.getBoolean("won"))
        // The nested object becomes a Bundle of its own.
        assertEquals("v", bundle.getBundle("extra")!!.getString("k"))
        // The array is dropped, not stored under any form.
        assertFalse(bundle.containsKey("list"))
        // JSON null leaves no value under none.
        assertNull(bundle.get("none"))
    }

    @Test
    fun getBooleanIsFalseForMissingKey() {
        val json = JsonParser.parseString("""{"on":true}""").asJsonObject
        assertTrue(BundleJson.getBoolean(json, "on"))
        // A missing key reads as false, not as an error.
        assertFalse(BundleJson.getBoolean(json, "off"))
    }
}
