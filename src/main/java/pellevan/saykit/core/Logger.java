/*
 * Writes SayKit messages to Android logcat at debug, warning or error level, but only while
 * enabled is true. The log, info, warn and logError methods are aliases that route to those
 * levels.
 */
package pellevan.saykit.core;

import android.util.Log;

public final class Logger {
    /** The one logger; ServiceLocator hands out this instance too. */
    public static final Logger instance = new Logger();

    /**
     * Starts false, so nothing is logged until a caller sets it. Each level checks it first, so no
     * tag is built while logging is off.
     */
    public boolean enabled;

    public void log(String message) {
        debug(message);
    }

    public void log(String message, Throwable throwable) {
        error(message, throwable);
    }

    public void logError(String message, Throwable throwable) {
        error(message, throwable);
    }

    public void info(String message) {
        debug(message);
    }

    public void warn(String message) {
        warning(message);
    }
    public void debug(String message) {
        if (!enabled) {
            return;
        }
        // The tag carries the current thread name; for example, a call on a thread named main is
        // tagged [SayKit][main].
        String tag = "[SayKit][" + Thread.currentThread().getName() + "]";
        Log.d(tag, message);
    }
    public void warning(String message) {
        if (!enabled) {
            return;
        }
        String tag = "[SayKit][" + Thread.currentThread().getName() + "]";
        Log.w(tag, message);
    }
    public void error(String message) {
        if (!enabled) {
            return;
        }
        String tag = "[SayKit][" + Thread.currentThread().getName() + "]";
        Log.e(tag, message);
    }
    public void error(String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        String tag = "[SayKit][" + Thread.currentThread().getName() + "]";
        Log.e(tag, message, throwable);
    }
}
