/*
 * Memberless ErrorMarker singleton shared through INSTANCE; it carries no data.
 */
package pellevan.saypromo.internal;

public final class ErrorTracker implements ErrorMarker {
    public static final ErrorTracker INSTANCE = new ErrorTracker();
}
