// Stand-in for the Facebook SDK entry point, com.facebook.FacebookSdk.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
    public static final Set<LoggingBehavior> loggingBehaviors = Collections.synchronizedSet(EnumSet.noneOf(LoggingBehavior.class));
    public static volatile boolean debugEnabled;
    public static volatile boolean fullyInitialized;
    private static volatile boolean initialized;
    private static volatile String applicationId;

    private FacebookSdk() {
    }

    /** Reads the application id from the app manifest's "com.facebook.sdk.ApplicationId" meta-data. */
    public static synchronized void sdkInitialize(Context context) {
        if (initialized) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            applicationId = metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
        initialized = true;
        Log.d("FacebookSdk", "sdkInitialize applicationId=" + applicationId);
    }

    /**
     * Only logs and sets a flag, where the Facebook SDK starts its automatic features and app
     * event logging.
     */
    public static void fullyInitialize() {
        Log.d("FacebookSdk", "fullyInitialize");
        fullyInitialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static void removeLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.remove(behavior);
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
