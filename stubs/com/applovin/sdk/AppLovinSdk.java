// Stand-in for the AppLovin SDK entry point: one instance, initialised on the main thread, no ad server behind it.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

public final class AppLovinSdk {
    public static final String VERSION = "stand-in-1.0";

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final String sdkKey;
    private final AppLovinSdkSettings settings;
    private String mediationProvider;
    private String userIdentifier;

    private AppLovinSdk(String sdkKey, AppLovinSdkSettings settings) {
        this.sdkKey = sdkKey;
        this.settings = settings;
    }

    /** The first call makes the instance; later calls get it back whatever they pass. */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(sdkKey, settings);
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** Answers on the main thread with the device locale's country. */
    public void initializeSdk(SdkInitializationListener listener) {
        Log.d("AppLovinSdk", "initializeSdk key=" + sdkKey + " provider=" + mediationProvider + " user=" + userIdentifier);
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }

    public void showMediationDebugger() {
        // MAX opens its debugger screen here; this stub only logs.
        Log.i("AppLovinSdk", "showMediationDebugger: stand-in SDK, there is no mediation debugger");
    }
}
