/*
 * An ad event with the fixed name int_load and the given tracker.
 */
package pellevan.saykit.core;

public final class InterstitialLoadEvent extends AdEvent {

    public InterstitialLoadEvent(LiveUpdatesAdInfo place) {
        super("int_load", place, 0);
        return;
    }

}
