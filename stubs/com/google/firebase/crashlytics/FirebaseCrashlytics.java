// Stand-in for Firebase Crashlytics, com.google.firebase.crashlytics.FirebaseCrashlytics: records what it is given.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> customKeys = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    public volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recordException", throwable);
        // Kept in this list and in the log only; Crashlytics would send it as a non-fatal report.
        exceptions.add(throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.d("FirebaseCrashlytics", "setCustomKey " + key + "=" + value);
        customKeys.put(key, value);
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", "log " + message);
        logs.add(message);
    }

    public void setUserId(String id) {
        Log.d("FirebaseCrashlytics", "setUserId " + id);
        userId = id;
    }
}
