// Stand-in for the Adjust SDK entry point, com.adjust.sdk.Adjust. With no attribution server at hand,
// an initialised SDK reads every install as organic, or as coming from the network that a test's own call names.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Adjust {
    /** Tracked events, in order. */
    public static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());
    public static volatile AdjustConfig config;
    /** The network that attribution names. */
    public static volatile String network = "Organic";
    public static volatile boolean resumed;
    private static volatile String adid;

    private Adjust() {
    }

    /** Starts the SDK; the adid is made on this device at the first start and kept in the app's preferences. */
    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        Log.d("Adjust", "initSdk token=" + adjustConfig.appToken + " environment=" + adjustConfig.environment);
        SharedPreferences preferences = adjustConfig.context.getSharedPreferences("com.adjust.sdk", Context.MODE_PRIVATE);
        String id = preferences.getString("adid", null);
        if (id == null) {
            // The real SDK gets its adid from its server instead.
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("adid", id).apply();
        }
        adid = id;
        config = adjustConfig;
    }

    /** null until initSdk, then an attribution from the network set above. */
    public static void getAttribution(OnAttributionReadListener listener) {
        AdjustAttribution attribution = null;
        if (config != null) {
            attribution = new AdjustAttribution();
            attribution.network = network;
            attribution.trackerName = network;
        }
        listener.onAttributionRead(attribution);
    }

    /** null until initSdk. */
    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(adid);
    }

    public static void getSdkVersion(OnSdkVersionReadListener listener) {
        // A fixed value, unlike the real SDK, which reports its own version.
        listener.onSdkVersionRead("android0.0.0");
    }

    public static void onResume() {
        Log.d("Adjust", "onResume");
        resumed = true;
    }

    public static void onPause() {
        Log.d("Adjust", "onPause");
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent token=" + event.eventToken + " orderId=" + event.orderId
                + " revenue=" + event.revenue + " " + event.currency);
        events.add(event);
    }
}
