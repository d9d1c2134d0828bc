/*
 * Keeps the consent flag and the GDPR timestamp, loading both from the preference provider cast to
 * PremiumState. Granting or revoking updates the shared SkipPeriods flag first and then the local
 * flag. Granting also stamps the current time in whole seconds through saveTimestamp, which writes
 * the PremiumState field, the SAYKIT_GDPR_TIMESTAMP entry in PreferenceCache and this object's
 * field.
 */
package pellevan.saykit.core;

import kotlin.time.Duration;

import pellevan.shared.platform.CurrentDuration;
import pellevan.shared.util.KotlinValues;

public final class ConsentStorage implements ClockSource {

    public boolean consentGiven;
    public final ClockSource logger;
    public int timestamp;

    @Override
    public final PreferenceProvider getTimeSource() {
        return this.logger.getTimeSource();
    }

    @Override
    public final CurrentDuration getCurrentDuration() {
        return this.logger.getCurrentDuration();
    }

    public final int getGdprTimestamp() {
        return this.timestamp;
    }

    @Override
    public final Logger getLogger() {
        return this.logger.getLogger();
    }

    public final void grantConsent() {
        this.logger.getLogger().log("[ConsentStorage][grant]");
        // Marks SkipPeriods as consented and saves it under its lock, so other threads see both
        // changes together.
        synchronized(SkipPeriods.lock) {
            SkipPeriods.consented = true;
            SkipPeriods.INSTANCE.save();
        }

        this.consentGiven = true;
        // The duration becomes whole seconds and is then cast to int, which wraps for values above
        // Integer.MAX_VALUE.
        this.saveTimestamp(((int)KotlinValues.inWholeSeconds(this.logger.getCurrentDuration().getRawValue())));
        return;
    }

    public final void revoke() {
        this.logger.getLogger().log("[ConsentStorage][revoke]");
        synchronized(SkipPeriods.lock) {
            SkipPeriods.consented = false;
            SkipPeriods.INSTANCE.save();
        }

        this.consentGiven = false;
    }

    public final void saveTimestamp(int value) {
        ((PremiumState)this.logger.getTimeSource()).gdprTimestamp = value;
        PreferenceCache.INSTANCE.putInt("SAYKIT_GDPR_TIMESTAMP", value);
        this.timestamp = value;
    }

    public ConsentStorage(AppComponent2 component) {
        this.logger = component;
        // The preference provider must be a PremiumState, or this cast throws ClassCastException.
        this.consentGiven = ((PremiumState)this.getTimeSource()).isConsentGiven();
        this.timestamp = ((PremiumState)this.getTimeSource()).getGdprTimestamp();
        // A stored 0 counts as unset and is replaced by a fixed default, which saveTimestamp
        // writes to all three places.
        if(this.getGdprTimestamp() == 0) {
            this.saveTimestamp(1584621000);
        }

    }

}
