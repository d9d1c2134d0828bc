/*
 * Forwards context, coroutine dispatchers and clock lookups to the wrapped provider, and carries
 * two mutable flags, started and loggedIn, for other code to use.
 */
package pellevan.saykit.core;

import android.content.Context;

/**
 * App-layer decorator: delegates to the shared ContextCoroutineProvider and holds
 * the mutable started/loggedIn flags.
 */
public final class ClockContextDelegate implements ContextCoroutineProvider {
    public final ContextCoroutineProvider delegate;
    /**
     * Public mutable flags; this class itself never reads or changes them.
     */
    public boolean started;
    public boolean loggedIn;

    public ClockContextDelegate(ComponentGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public CoroutineDispatchers getCoroutineContexts() {
        return delegate.getCoroutineContexts();
    }

    @Override
    public AdComponent getClock() {
        return delegate.getClock();
    }
}
