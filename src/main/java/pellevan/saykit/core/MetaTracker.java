/*
 * Wraps Facebook App Events. Construction initializes the Facebook SDK with the flag holder's
 * context, sets the holder's enabled flow to true, then creates one AppEventsLogger for the
 * delegate's context, which logEvent reuses for every event.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public final class MetaTracker implements FlagHolderProvider {
    public final FlagHolderProvider delegate;
    public final AppEventsLogger logger;

    public MetaTracker(AppComponent2 appComponent2) {
        this.delegate = appComponent2;
        // Runs inside the constructor, so the delegate must already be assigned above.
        this.logger = createLogger();
    }

    @Override
    public final Context getContext() {
        return this.delegate.getContext();
    }

    public final AppEventsLogger createLogger() {
        ContextFlagHolder flagHolder = this.delegate.getContextFlagHolder();
        // Locking on the flag holder makes SDK initialization and setting the enabled flag one
        // step for any other code that also locks the holder.
        synchronized (flagHolder) {
            FacebookSdk.sdkInitialize(flagHolder.getContext());
            flagHolder.enabledFlow.setValue(Boolean.TRUE);
        }
        return AppEventsLogger.Companion.newLogger(this.delegate.getContext());
    }

    @Override
    public final ContextFlagHolder getContextFlagHolder() {
        return this.delegate.getContextFlagHolder();
    }

    public final void logEvent(String str, double d, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Every event is tagged with version a2, and a caller's bundle is changed in place, so a
        // reused bundle keeps this entry.
        bundle.putString("version", "a2");
        AppEventsLogger eventsLogger = this.logger;
        eventsLogger.logEvent(str, d, bundle);
    }
}
