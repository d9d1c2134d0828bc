// Stand-in for Firebase Analytics, com.google.firebase.analytics.FirebaseAnalytics: records what it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Logged events: name and parameters, in order. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    public volatile String userId;

    private final SharedPreferences preferences;

    private FirebaseAnalytics(Context context) {
        this.preferences = context.getSharedPreferences("com.google.firebase.analytics", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
        // No checks on the name or parameters and no upload: each call is only kept in events,
        // while Firebase validates names and sends events in batches.
        events.add(Pair.create(name, params));
    }

    public void setUserProperty(String name, String value) {
        Log.d("FirebaseAnalytics", "setUserProperty " + name + "=" + value);
        userProperties.put(name, value);
    }

    public void setUserId(String id) {
        Log.d("FirebaseAnalytics", "setUserId " + id);
        userId = id;
    }

    /** An id made on this device on first use and kept in the app's preferences. */
    public synchronized Task<String> getAppInstanceId() {
        String id = preferences.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }
}
