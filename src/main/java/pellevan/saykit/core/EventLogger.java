package pellevan.saykit.core;

/**
 * The event sender under the name its providers give it.
 */
public final class EventLogger extends EventTracker implements ExtraMarker {
    public EventLogger(AppComponent2 appComponent2) {
        super(appComponent2);
    }
}
