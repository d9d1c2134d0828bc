// Stand-in for Amazon APS's registration: keeps the app key and the settings the caller makes.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static volatile DTBAdNetworkInfo adNetworkInfo;
    private static volatile String[] mraidSupportedVersions;
    private static volatile MRAIDPolicy mraidPolicy;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    /** The first call registers the app key; later calls get that registration back. */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration(appKey);
        }
        return instance;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo adNetworkInfo) {
        AdRegistration.adNetworkInfo = adNetworkInfo;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        AdRegistration.mraidSupportedVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        AdRegistration.mraidPolicy = policy;
    }
}
