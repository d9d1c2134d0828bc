/*
 * Base for ad events: each one keeps a name and the tracker passed to its constructor.
 */
package pellevan.saykit.core;

public abstract class AdEvent {

    public final String name;
    public final LiveUpdatesAdInfo tracker;

    public AdEvent(String name, LiveUpdatesAdInfo tracker) {
        this.name = name;
        this.tracker = tracker;
    }

    /**
     * Takes flags but stores none of them, and delegates to the two-argument constructor.
     */
    public AdEvent(String name, LiveUpdatesAdInfo tracker, int flags) {
        this(name, tracker);
    }
}
