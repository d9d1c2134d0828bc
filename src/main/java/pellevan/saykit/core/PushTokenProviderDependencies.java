package pellevan.saykit.core;

import android.content.Context;

/**
 * Interface for any type that supplies an Android Context.
 */
public interface PushTokenProviderDependencies {
    Context getContext();
}
