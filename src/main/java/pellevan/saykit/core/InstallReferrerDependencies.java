package pellevan.saykit.core;

import android.content.Context;

/**
 * Gives the install referrer fetcher the context its client is built with.
 */
public interface InstallReferrerDependencies {
    Context getContext();
}
