/*
 * Passes getGson through to the wrapped provider, which the constructor takes as a ComponentGraph.
 */
package pellevan.saykit.core;

import com.google.gson.Gson;

/**
 * App-layer decorator: exposes a Gson instance.
 */
public final class GsonDelegate implements GsonProvider {
    public final GsonProvider delegate;

    public GsonDelegate(ComponentGraph delegate) {
        this.delegate = delegate;
    }

    @Override
    public Gson getGson() {
        return delegate.getGson();
    }
}
