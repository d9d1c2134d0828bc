package pellevan.saykit.core;

import android.content.Context;

/**
 * Supplies the Android Context to whatever needs it.
 */
public interface ContextHolder {
    Context getContext();
}
