/*
 * Decides whether an OkHttp response counts as success: the body must read ok, with case ignored.
 * A missing body gives false. Any error while reading is logged, recorded to Crashlytics through
 * the service locator's crash reporter, and also gives false.
 */
package pellevan.saykit.core;

import android.util.Log;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class OkResponseChecker {
    public final String expected = "ok";

    public final boolean isOk(Response response) {
        try {
            if (response.body() != null) {
                // Peek so the body stays readable for other consumers.
                ResponseBody body = response.peekBody(Long.MAX_VALUE);
                // Whitespace is not trimmed, so OK passes but ok followed by a newline does not.
                return this.expected.equalsIgnoreCase(body.string());
            }
        } catch (Throwable t) {
            Log.e("SayKit", "Can't parse server response body", t);
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            CrashReporter crashReporter = (CrashReporter) ServiceLocator.crashReporter.getValue();
            crashReporter.crashlytics.recordException(t);
        }
        return false;
    }
}
