/*
 * Pushes the current user id to analytics and crash reporting. When a player id is set, it goes to
 * both Firebase Analytics and Crashlytics. Otherwise the device id is used, and only Crashlytics
 * receives it. Each call reads the current ids again, so calling again after the player id changes
 * updates both services.
 */
package pellevan.saykit.core;

public final class UserIdManager implements SdkMarker, CoreComponent {
    public final CoreComponent delegate;

    public UserIdManager(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public CrashReporter getCrashReporter() {
        return this.delegate.getCrashReporter();
    }

    @Override
    public DeviceIds getDeviceIds() {
        return this.delegate.getDeviceIds();
    }

    @Override
    public Logger getLogger() {
        return this.delegate.getLogger();
    }

    @Override
    public PlayerIdProvider getPlayerIdProvider() {
        return this.delegate.getPlayerIdProvider();
    }

    @Override
    public FirebaseAnalyticsWrapper getFirebaseAnalytics() {
        return this.delegate.getFirebaseAnalytics();
    }

    public final void syncUserId() {
        // Assumes getPlayerIdProvider() is a PlayerIdStore and getDeviceIds() is a
        // DeviceIdProvider, since both are cast to those types.
        String userId = ((PlayerIdStore) getPlayerIdProvider()).playerId;
        if (userId == null) {
            // The device id was fixed when DeviceIdProvider was constructed, so this reads a
            // stored value and does no lookup.
            userId = ((DeviceIdProvider) getDeviceIds()).deviceId;
            getLogger().log("[UserId] deviceId=" + userId);
            getCrashReporter().crashlytics.setUserId(userId);
            return;
        }
        // On this path the same player id is set on both services, replacing any device id that
        // Crashlytics held before.
        getLogger().log("[UserId] playerId=" + userId);
        getFirebaseAnalytics().analytics.setUserId(userId);
        getCrashReporter().crashlytics.setUserId(userId);
    }
}
