/*
 * An ad event with the fixed name rew_load and the given tracker.
 */
package pellevan.saykit.core;

public final class RewardedLoadEvent extends AdEvent {

    public RewardedLoadEvent(LiveUpdatesAdInfo place) {
        super("rew_load", place, 0);
        return;
    }

}
