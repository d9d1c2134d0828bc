/*
 * On each restart call, decides whether an interstitial opportunity was lost and, if so, sends an
 * interstitial_lost event. interstitialShown() marks that an ad was shown since the last restart
 * and suppresses the next report. playing is a public flag read here but never written.
 * lastShownTime stamps each restart that passes the config check, and lastLostTime stamps each
 * report. The getters satisfy InterstitialLostComponents by forwarding to the wrapped
 * GlobalComponents.
 */
package pellevan.saykit.core;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.NotNull;

import pellevan.shared.common.TimeDiffer;
import pellevan.shared.platform.CurrentDuration;
import pellevan.shared.util.KotlinValues;

public final class InterstitialLostTracker implements InterstitialLostComponents {
    public boolean interstitialShown;
    public boolean playing;
    public final InterstitialLostComponents components;
    public long lastLostTime;
    public long lastShownTime;

    /**
     * Both stamps start at KotlinValues.zero(), which restart reads as never set.
     */
    public InterstitialLostTracker(@NotNull GlobalComponents globalComponents) {
        this.components = globalComponents;
        this.lastLostTime = KotlinValues.zero();
        this.lastShownTime = KotlinValues.zero();
    }

    // Implementation of property 'logger'
    @Override
    @NotNull
    public final Logger getLogger() {
        return this.components.getLogger();
    }

    // Implementation of property 'events'
    @Override
    @NotNull
    public final EventTracker getEvents() {
        return this.components.getEvents();
    }

    // Implementation of property 'playingTime'
    @Override
    @NotNull
    public final SettingsStore getPlayingTime() {
        return this.components.getPlayingTime();
    }

    // Implementation of property 'adsConfig'
    @Override
    @NotNull
    public final AdsConfigProvider getAdsConfig() {
        return this.components.getAdsConfig();
    }

    // Implementation of property 'currentDuration'
    @Override
    @NotNull
    public final CurrentDuration getCurrentDuration() {
        return this.components.getCurrentDuration();
    }

    // Implementation of property 'timeDiffer'
    @Override
    @NotNull
    public final TimeDiffer getTimeDiffer() {
        return this.components.getTimeDiffer();
    }

    /**
     * An interstitial was shown, so the next opportunity reports nothing lost.
     */
    public final void interstitialShown() {
        this.interstitialShown = true;
    }

    public final void restart() {
        ((AdsComponent) this.components.getAdsConfig()).getClass();
        // This returns before any state changes when the runtime config disables the feature, so
        // lastShownTime is not restamped either.
        if (FlagUtils.isEnabled(BannerVisibility.adsConfig().getRuntime().getDisable_interstitial_lost())) {
            return;
        }
        // The state is copied before the reset below, so the checks use the previous restart's
        // values while the fields are already prepared for the next round.
        boolean wasShown = this.interstitialShown;
        long lostTime = this.lastLostTime;
        long shownTime = this.lastShownTime;
        boolean wasPlaying = this.playing;
        boolean canShow = false;
        this.interstitialShown = false;
        this.lastShownTime = this.components.getCurrentDuration().getRawValue();
        // Once past the config check, every restart clears interstitialShown and restamps
        // lastShownTime, even when it sends no event.
        if (wasShown) {
            return;
        }
        AdsManager adsManager = AdsManager.INSTANCE;
        // canShow is true only when ads are initialized, the network monitor reports no
        // connection, a default ads group exists, checkGroupSkip does not skip it and
        // isMemoryAllowed agrees.
        if ((Boolean) AdsManager.initialized.getValue() && !adsManager.getNetworkMonitor().hasConnection()) {
            adsManager.getAdsConfigProvider().getClass();
            AdsGroup adsGroupFindDefaultAdsGroup = BannerVisibility.adsConfig().findDefaultAdsGroup();
            if (adsGroupFindDefaultAdsGroup != null && !AdsManager.checkGroupSkip(adsGroupFindDefaultAdsGroup, null) && AdsManager.isMemoryAllowed(false)) {
                canShow = true;
            }
        }
        if (!canShow) {
            return;
        }
        // If an interstitial is already ready, no event is sent.
        if (AdsManager.isInterstitialReady()) {
            return;
        }
        // The playing-time store is cast to NetworkStateMonitor, and its connection state must be
        // true to continue. A store of another type throws ClassCastException.
        if (!(Boolean) ((NetworkStateMonitor) this.components.getPlayingTime()).getConnectionState().getValue()) {
            return;
        }
        long sinceLastShown;
        // A zero stamp gives zero elapsed time, and the minimum below is at least 20 seconds, so
        // the first restart after construction never reports.
        if (shownTime == KotlinValues.zero()) {
            sinceLastShown = KotlinValues.zero();
        } else {
            sinceLastShown = this.components.getTimeDiffer().getRawDiff(shownTime);
        }
        ((AdsComponent) this.components.getAdsConfig()).getClass();
        GameSettings config = BannerVisibility.adsConfig();
        Integer interstitial_lost_interval = config.getRuntime().getInterstitial_lost_interval();
        // The minimum gap is the runtime interstitial_lost_interval in seconds, else the default
        // group's skip_after_interstitial, else DEFAULT_TIMEOUT. Either configured value is raised
        // to at least DEFAULT_TIMEOUT, so an interval of 5 becomes 20 seconds and 45 stays 45.
        long minInterval;
        if (interstitial_lost_interval == null) {
            AdsGroup defaultAdsGroup = config.findDefaultAdsGroup();
            if (defaultAdsGroup == null) {
                minInterval = TimeConstants.DEFAULT_TIMEOUT;
            } else {
                minInterval = DurationKt.toDuration(defaultAdsGroup.getSkip_after_interstitial(), DurationUnit.SECONDS);
                if (KotlinValues.compare(minInterval, TimeConstants.DEFAULT_TIMEOUT) < 0) {
                    minInterval = TimeConstants.DEFAULT_TIMEOUT;
                }
            }
        } else {
            minInterval = DurationKt.toDuration(interstitial_lost_interval.intValue(), DurationUnit.SECONDS);
            if (KotlinValues.compare(minInterval, TimeConstants.DEFAULT_TIMEOUT) < 0) {
                minInterval = TimeConstants.DEFAULT_TIMEOUT;
            }
        }
        // Restarts closer than the minimum send nothing. For example, 30 seconds elapsed against a
        // 45-second minimum returns here.
        if (KotlinValues.compare(sinceLastShown, minInterval) < 0) {
            return;
        }
        // The playing flag is checked only after every timing check.
        if (!wasPlaying) {
            return;
        }
        // This is zero when no event has been sent since construction.
        long sinceLastLost = lostTime == KotlinValues.zero() ? KotlinValues.zero()
                : this.components.getTimeDiffer().getRawDiff(lostTime);
        // Sends whole seconds since the last lost and the last shown; this lost time is kept for the
        // next one. Mask 3998 keeps the defaults for the unset arguments.
        this.lastLostTime = this.components.getCurrentDuration().getRawValue();
        EventSender.send(this.components.getEvents(), "interstitial_lost", false, false, null, null, (int) KotlinValues.inWholeSeconds(sinceLastLost),
                (int) KotlinValues.inWholeSeconds(sinceLastShown), 0, 0, null, null, null, 3998);
    }
}
