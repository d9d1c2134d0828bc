/*
 * Declares a single getter that returns an Android Context.
 */
package pellevan.saykit.core;

import android.content.Context;

public interface ContextOwner {

    Context getContext();

}
