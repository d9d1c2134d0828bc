/*
 * Passes getAnalytics through to the wrapped provider, which the constructor takes as a
 * ComponentGraph.
 */
package pellevan.saykit.core;

/**
 * App-layer decorator: exposes analytics Logger.
 */
public final class AnalyticsDelegate implements AnalyticsProvider {
    public final AnalyticsProvider delegate;

    public AnalyticsDelegate(ComponentGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public Logger getAnalytics() {
        return delegate.getAnalytics();
    }
}
