/*
 * Tracks the remote config through three stages. First the asset config is kept while the server
 * has none. Then a plain server update replaces the game settings and messages. Last, a migration
 * reloads the config as v2 blocks merged into the current config. Each update is seen as an
 * onRemoteConfigUpdated call whose argument is the path of a file holding the new config.
 */
package pellevan.saykit

import java.io.File

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

import pellevan.bridge.unity.SayKitBridge
import pellevan.example.ExampleApp
import pellevan.server.ServerStandIn
import pellevan.server.ServerStandIn.Block

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val app = ExampleApp()

    @After
    fun stop() = app.stop()

    /**
     * Arguments of onRemoteConfigUpdated calls, each a config file path, in arrival order.
     */
    private fun updates() = app.activity.calls.filter { it.startsWith("onRemoteConfigUpdated ") }.map { it.substringAfter(" ") }

    @Test
    fun assetConfigThenServerUpdateThenBlocksOnMigration() {
        app.start()
        // The server has no config for the app: the asset config stays, with no update popup.
        assertEquals("""{"difficulty":"normal"}""", SayKit.getGameSettingsJson())
        assertEquals("Hello", SayKitBridge.getLocalizedString("hello", null, null, null, null, null))
        assertNull(ShadowDialog.getLatestDialog())

        app.server.setConfig(null, """{"runtime":{"hash":"h1","timestamp":100},"game_settings":{"difficulty":"hard"}}""")
        assertTrue(SayKitBridge.requestRemoteConfigUpdate())
        // A second request while the first is still pending is refused.
        assertFalse(SayKitBridge.requestRemoteConfigUpdate())
        assertTrue(app.runUntil { updates().size == 1 })
        assertTrue(File(updates()[0]).readText().contains("hard"))
        assertEquals("""{"difficulty":"hard"}""", SayKit.getGameSettingsJson())
        assertEquals(100, SayKitBridge.requestConfigTimestamp)
        // The server config has no game_messages, so the asset's hello message is gone after the
        // update.
        assertFalse(SayKitBridge.hasLocalizedMessage("hello"))

        // With a hash the config comes in v2 blocks, merged into the current config.
        app.server.setConfigBlocks(null,
            Block(ServerStandIn.GZIP, """{"game_settings":{"difficulty":"easy"}}"""),
            Block(ServerStandIn.BROTLI, """{"game_messages":[{"id":2,"key":"bye","english":"Bye"}]}"""))
        SayKitBridge.requestConfigMigration("0.9")
        assertTrue(app.runUntil { app.server.getRequests("/live/migrate").size == 1 })
        app.runUntil(500) { false } // its answer, reloadConfig 0, is read before the next one changes
        // With reloadConfig 1, the second migration loads the config, which arrives as the second
        // update.
        app.server.setReloadConfig(1)
        SayKitBridge.requestConfigMigration("0.9")
        assertTrue(app.runUntil { updates().size == 2 })
        assertEquals("""{"source": "0.9"}""", ServerStandIn.bodyOf(app.server.getRequests("/live/migrate")[1]))
        // The three /config/ requests are the one at start, the explicit update and the
        // migration's reload.
        assertEquals(3, app.server.getRequests("/config/").size)
        assertEquals("""{"difficulty":"easy"}""", SayKit.getGameSettingsJson())
        assertEquals("Bye", SayKitBridge.getLocalizedString("bye", null, null, null, null, null))
        // The blocks carry no runtime section, so the timestamp of the first update, 100, stays.
        assertEquals(100, SayKitBridge.requestConfigTimestamp)
        assertTrue(File(updates()[1]).readText().contains("easy"))
    }
}
