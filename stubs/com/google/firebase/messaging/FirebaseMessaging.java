// Stand-in for Firebase Cloud Messaging, com.google.firebase.messaging.FirebaseMessaging.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** A token made on this device, kept for the life of the process. */
    public final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Log.d("FirebaseMessaging", "getToken " + token);
        // Completed at once, unlike FCM's network fetch.
        return Tasks.forResult(token);
    }
}
