package pellevan.example

import android.os.Bundle

import java.util.concurrent.CopyOnWriteArrayList

import androidx.activity.ComponentActivity

import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.SayKitBridgeCallback
import pellevan.saykit.SayKit

/**
 * The example app: its activity does what a Unity game's activity does with the SDK, and prints
 * every callback that the SDK makes.
 */
class ExampleActivity : ComponentActivity(), SayKitBridgeCallback {
    companion object {
        /** The config JSON that the activity starts the SDK with; a test may set it before the start. */
        var initJson = "{}"
    }

    /** Every callback so far, as printed; callbacks come from several threads. */
    val calls: MutableList<String> = CopyOnWriteArrayList()

    /**
     * calls is a CopyOnWriteArrayList, so a test can read it while callbacks on other threads add
     * to it.
     */
    private fun print(call: String) {
        println(call)
        calls += call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SayKit gets the activity and the callback is set before init starts, so callback events
        // raised during init can reach this activity.
        SayKit.attachActivity(this)
        SayKitBridge.setCallback(this)
        // initJson is read here, so a test has to set it before the activity is built.
        SayKitBridge.initIfNeeded(initJson, null)
    }

    override fun onInitStateChanged(state: Int, progress: Float) = print("onInitStateChanged $state $progress")

    override fun onAdShown(adUnitId: String, adType: String, network: String, placement: String) =
        print("onAdShown $adUnitId $adType $network $placement")

    override fun onAdDisplayed(adType: String, json: String) = print("onAdDisplayed $adType $json")

    override fun onAdRevenuePaid(adType: String, json: String) = print("onAdRevenuePaid $adType $json")

    override fun onNotificationTokenReceived(token: String) = print("onNotificationTokenReceived $token")

    override fun onRemoteConfigUpdated(path: String) = print("onRemoteConfigUpdated $path")

    override fun onInterstitialClosed() = print("onInterstitialClosed")

    override fun onInAppProductChecked(json: String) = print("onInAppProductChecked $json")

    override fun onRewardedClosed(rewarded: Boolean) = print("onRewardedClosed $rewarded")

    override fun onSayCatalogueShown(placement: String) = print("onSayCatalogueShown $placement")
}
