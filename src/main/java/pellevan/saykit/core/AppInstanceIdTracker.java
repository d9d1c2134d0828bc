/*
 * Fetches the Firebase Analytics app instance id and reports it as a firebase_client_id event.
 * Every dependency it uses comes from the root component passed in.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppInstanceIdTracker implements TrackerComponents {
    public final TrackerComponents components;
    public AppInstanceIdTracker(RootComponent components) {
        this.components = components;
    }
    public void trackAppInstanceId() {
        components.getFirebaseAnalytics().fetchAppInstanceId(
                (Function1<String, Unit>) (id) -> {
                    String text = StringUtils.concat("[AppInstanceIdTracker] appInstanceId=", id);
                    // A null id is still reported below; it only raises the log level from debug
                    // to warning.
                    if (id == null) {
                        getLogger().warning(text);
                    } else {
                        getLogger().debug(text);
                    }
                    EventSender.send(getEvents(), "firebase_client_id", false, false, null, null, 0, 0, 0, 0, id, null, null, 3582);
                    return Unit.INSTANCE;
                },
                (Function1<Throwable, Unit>) (error) -> {
                    getLogger().error("[AppInstanceIdTracker]", error);
                    EventSender.send(getEvents(), "sk_exception", false, false, null, null, 0, 0, 0, 0, "[AppInstanceIdTracker]", error.getMessage(), null, 2558);
                    getCrashReporter().crashlytics.recordException(error);
                    EventSender.send(getEvents(), "firebase_client_id", false, false, null, null, 0, 0, 0, 0, null, null, null, 3582);
                    return Unit.INSTANCE;
                }
        );
    }
    @Override public CrashReporter getCrashReporter() {
        return components.getCrashReporter();
    }
    @Override public FirebaseAnalyticsWrapper getFirebaseAnalytics() {
        return components.getFirebaseAnalytics();
    }
    @Override public Logger getLogger() {
        return components.getLogger();
    }
    @Override public EventTracker getEvents() {
        return components.getEvents();
    }
}
