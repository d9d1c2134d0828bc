/*
 * Forwards getLogger to the root component given at construction and holds nothing else.
 */
package pellevan.saykit.core;

public final class LoggerHolderDelegate implements LoggerHolder {
    public final LoggerHolder delegate;

    public LoggerHolderDelegate(RootComponent delegate) {
        this.delegate = delegate;
    }
    @Override public Logger getLogger() {
        return delegate.getLogger();
    }
}
