package pellevan.saykit.core;

/**
 * Forwards getComponent to the app component it wraps.
 */
public final class EventLogger implements ComponentProvider2 {
    public final ComponentProvider2 delegate;

    public EventLogger(AppComponent2 appComponent2) {
        this.delegate = appComponent2;
    }

    @Override
    public final DelegatingAppComponent getComponent() {
        return this.delegate.getComponent();
    }
}
