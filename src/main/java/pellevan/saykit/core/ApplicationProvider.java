/*
 * Interface for any type that supplies the Android Application.
 */
package pellevan.saykit.core;

import android.app.Application;

public interface ApplicationProvider {
    Application getApplication();
}
