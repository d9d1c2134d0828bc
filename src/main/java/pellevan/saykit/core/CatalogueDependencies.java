package pellevan.saykit.core;

import android.content.Context;

/**
 * Gives the catalogue code the app context.
 */
public interface CatalogueDependencies {
    /**
     * This is the only member; the catalogue gets nothing else through this interface.
     */
    Context getContext();
}
