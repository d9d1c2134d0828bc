/*
 * Supplies an Android Context, such as the one ManifestConfigReader uses to read metadata.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
