/*
 * Lifecycle observer that reaches event tracking and RAM info through the dependency graph.
 * initialized is a public mutable flag that starts false and is not changed by anything here.
 */
package pellevan.saykit.core;

public final class LifecycleDelegate implements LifecycleObserver, SystemComponents {
    public final SystemComponents delegate;
    public boolean initialized;

    public LifecycleDelegate(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public EventTracker getEvents() {
        return this.delegate.getEvents();
    }

    @Override
    public RamInfoProvider getSystemInfoProvider() {
        return this.delegate.getSystemInfoProvider();
    }
}
