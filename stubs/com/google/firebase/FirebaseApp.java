// Stand-in for the Firebase core entry point, com.google.firebase.FirebaseApp.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {
    private static FirebaseApp instance;

    /** The application context the app was initialised with. */
    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** Initialises the default app once; later calls return it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // Never null, unlike Firebase without configured options.
            instance = new FirebaseApp(context.getApplicationContext());
            Log.d("FirebaseApp", "initializeApp");
        }
        return instance;
    }
}
