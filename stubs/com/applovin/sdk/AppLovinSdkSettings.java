// Stand-in for the AppLovin SDK's settings: keeps what the caller sets.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean verboseLogging;
    private boolean creativeDebuggerEnabled;

    public AppLovinSdkSettings(Context context) {
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * Only stored, and nothing reads it, so no extra logging appears as it would in the SDK.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setCreativeDebuggerEnabled(boolean creativeDebuggerEnabled) {
        this.creativeDebuggerEnabled = creativeDebuggerEnabled;
    }
}
