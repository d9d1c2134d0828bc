package pellevan.saykit.core;

import android.content.Context;

/**
 * Supplies the context whose configuration gives the country.
 */
public interface ContextSource {
    /**
     * The country is taken from this context's configuration.
     */
    Context getContext();
}
