/*
 * An ad event with the fixed name timer that also records which AdType it is for.
 */
package pellevan.saykit.core;

public final class TimerEvent extends AdEvent {

    public final AdType type;

    public TimerEvent(AdType adType, LiveUpdatesAdInfo place) {
        super("timer", place, 0);
        this.type = adType;
        return;
    }

}
