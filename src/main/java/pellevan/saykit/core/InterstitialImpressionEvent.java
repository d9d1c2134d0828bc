/*
 * An ad event with the fixed name imp_int and the given tracker.
 */
package pellevan.saykit.core;

public final class InterstitialImpressionEvent extends AdEvent {

    public InterstitialImpressionEvent(LiveUpdatesAdInfo place) {
        super("imp_int", place, 0);
        return;
    }

}
