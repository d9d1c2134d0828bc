package pellevan.saykit.core;

/**
 * Forwards the adjust wrapper lookup to the dependency graph it was built with.
 */
public final class DelegatingComponent implements AdjustWrapperProvider {
    public final AdjustWrapperProvider delegate;

    /**
     * The graph passed here must also implement AdjustWrapperProvider, since the field has that type.
     */
    public DelegatingComponent(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public AdjustWrapper getAdjustWrapper() {
        return this.delegate.getAdjustWrapper();
    }
}
