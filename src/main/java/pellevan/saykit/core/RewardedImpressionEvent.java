/*
 * An ad event with the fixed name imp_rew and the given tracker.
 */
package pellevan.saykit.core;

public final class RewardedImpressionEvent extends AdEvent {

    public RewardedImpressionEvent(LiveUpdatesAdInfo place) {
        super("imp_rew", place, 0);
        return;
    }

}
