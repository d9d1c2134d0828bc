/*
 * Sums the time spent enabled as a Kotlin Duration raw value, seeded from the PremiumState total.
 * Whenever the total grows, it saves the total in whole seconds to SAYKIT_PLAYING_TIME. Enabling
 * records lastTick; reading the total or disabling adds now minus lastTick to it. The tracker
 * starts disabled.
 */
package pellevan.saykit.core;

import kotlin.time.Duration;

import pellevan.shared.platform.CurrentDuration;
import pellevan.shared.util.KotlinValues;

public final class PlayingTimeTracker implements DurationProvider {

    public boolean enabled;
    public final DurationProvider logger;
    public long accumulatedTime;
    public long lastTick;

    @Override
    public final PreferenceProvider getTimeSource() {
        return this.logger.getTimeSource();
    }

    @Override
    public final CurrentDuration getCurrentDuration() {
        return this.logger.getCurrentDuration();
    }

    /**
     * Synchronized so a read does not interleave with setEnabled changing lastTick and the total.
     */
    public final synchronized long getPlayingTime() {
        accumulate();
        return this.accumulatedTime;
    }

    @Override
    public final Logger getLogger() {
        return this.logger.getLogger();
    }

    public final void accumulate() {
        if(this.enabled) {
            long now = this.logger.getCurrentDuration().getRawValue();
            // only count once at least a whole second has passed
            if(KotlinValues.inWholeSeconds(this.lastTick) == KotlinValues.inWholeSeconds(now)) {
                return;
            }

            this.accumulatedTime = KotlinValues.plus(this.accumulatedTime, KotlinValues.minus(now, this.lastTick));
            this.logger.getLogger().log("[PlayingTime] time=" + KotlinValues.durationString(this.accumulatedTime));
            this.lastTick = now;
            long time = this.accumulatedTime;
            // Saved as an int truncated to whole seconds; for example, 125.7 s becomes 125.
            PreferenceCache.instance.putInt("SAYKIT_PLAYING_TIME", ((int)KotlinValues.inWholeSeconds(time)));
        }
    }

    public final synchronized void setEnabled(boolean value) {
        if(value == this.enabled) {
            return;
        }

        this.logger.getLogger().log("[PlayingTime] enabled=" + value);
        if(value) {
            this.lastTick = this.logger.getCurrentDuration().getRawValue();
        }
        else {
            // Runs while enabled is still true, because accumulate does nothing once it is false.
            this.accumulate();
        }

        this.enabled = value;
    }

    public PlayingTimeTracker(AppComponent2 component) {
        this.logger = component;
        // The preference provider must be a PremiumState, or this cast throws ClassCastException.
        this.accumulatedTime = ((PremiumState)this.getTimeSource()).getPlayingTime();
        this.lastTick = this.getCurrentDuration().getRawValue();
        this.getLogger().log("[PlayingTime] enabled=" + this.enabled + ", time=" + KotlinValues.durationString(this.accumulatedTime));
    }

}
