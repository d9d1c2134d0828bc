/*
 * Initializes Firebase with the wrapped component's context and keeps the Crashlytics instance it
 * then obtains.
 */
package pellevan.saykit.core;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter implements CrashContextProvider {

    public final FirebaseCrashlytics createCrashlytics() {
        // FirebaseCrashlytics.getInstance needs the default FirebaseApp, so initialization must
        // come first.
        FirebaseApp.initializeApp(this.logger.getContext());
        return FirebaseCrashlytics.getInstance();
    }

    public final CrashContextProvider logger;
    public final FirebaseCrashlytics crashlytics;

    @Override
    public final Context getContext() {
        return this.logger.getContext();
    }

    public CrashReporter(AppComponent2 component) {
        this.logger = component;
        // Runs after logger is set, because createCrashlytics reads the context through it.
        this.crashlytics = this.createCrashlytics();
    }

}
