/*
 * Forwards each getter to the root component given at construction and stores nothing else, so its
 * answers always match the root's.
 */
package pellevan.saykit.core;

public final class ComponentHolderDelegate implements ComponentHolder {
    public final ComponentHolder delegate;

    public ComponentHolderDelegate(RootComponent delegate) {
        this.delegate = delegate;
    }
    @Override public StateStore getStateStore() {
        return delegate.getStateStore();
    }
    @Override public EventTracker getEvents() {
        return delegate.getEvents();
    }
    @Override public ComponentMarker getComponentMarker() {
        return delegate.getComponentMarker();
    }
}
