/*
 * Forwards both PrivacyComponent getters to the dependency graph, which must itself implement
 * PrivacyComponent to be stored in the field.
 */
package pellevan.saykit.core;

public final class PrivacyDelegate implements PrivacyComponent {
    public final PrivacyComponent delegate;

    @Override
    public ConsentMarker getPrivacy() {
        return this.delegate.getPrivacy();
    }

    public PrivacyDelegate(DependencyGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public EventLogger getEventLogger() {
        return this.delegate.getEventLogger();
    }
}
