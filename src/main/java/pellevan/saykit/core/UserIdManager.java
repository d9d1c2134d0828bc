package pellevan.saykit.core;

/**
 * Picks the id passed to crash reporting and analytics.
 */
public final class UserIdManager implements SdkMarker, CoreComponent {
    public final CoreComponent delegate;

    public UserIdManager(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public CrashReporter getAnalytics() {
        return this.delegate.getAnalytics();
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
    public PlayerIdProvider getPlayerProfile() {
        return this.delegate.getPlayerProfile();
    }

    @Override
    public FirebaseAnalyticsWrapper getTracker() {
        return this.delegate.getTracker();
    }

    /**
     * A player id goes to both analytics and crash reporting; with none, only crash reporting gets
     * the device id.
     */
    public final void syncUserId() {
        // Needs the profile to be a PlayerIdStore, or the cast throws.
        String userId = ((PlayerIdStore) getPlayerProfile()).playerId;
        if (userId == null) {
            // Falls back to the device id resolved when DeviceIdProvider was built; analytics
            // keeps whatever id it had.
            userId = ((DeviceIdProvider) getDeviceIds()).deviceId;
            getLogger().log("[UserId] deviceId=" + userId);
            getAnalytics().crashlytics.setUserId(userId);
            return;
        }
        getLogger().log("[UserId] playerId=" + userId);
        getTracker().analytics.setUserId(userId);
        getAnalytics().crashlytics.setUserId(userId);
    }
}
