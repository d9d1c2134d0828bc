/*
 * Holds premium status and several preference values, loaded once at construction from
 * SharedPreferences, PreferenceCache and the SkipPeriods singleton. Premium status lives both in
 * SkipPeriods and in premiumFlow, which observers read. The advertising and experiment id setters
 * update their field and write the same key back to SharedPreferences, while the player id and
 * device id go into SkipPeriods under a lock before save.
 */
package pellevan.saykit.core;

import android.content.SharedPreferences;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import pellevan.saykit.SayKitLanguage;

public final class PremiumState implements PreferenceProvider, SharedPreferencesHolder {
    public final SharedPreferencesHolder delegate;
    /**
     * Seeded from SkipPeriods.enabled; within this class only disable changes it afterwards.
     */
    public final MutableStateFlow premiumFlow;

    /**
     * Defaults to true when first_start was never stored, and becomes false for good once
     * clearFirstStart runs.
     */
    public boolean firstStart;
    /**
     * These four counters are read from PreferenceCache once, at construction. Nothing in this
     * class changes them afterwards, so later writes to the cache are not seen here.
     */
    public int analyticsHardCurrency;
    public int analyticsSoftCurrency;
    public int analyticsLevel;
    public int gdprTimestamp;

    /**
     * Both ids stay null until stored, because the reads below default to null.
     */
    public String advertisingId;
    public String experimentDeviceId;

    public PremiumState(RootComponent delegate) {
        this.delegate = delegate;
        premiumFlow = StateFlowKt.MutableStateFlow(SkipPeriods.enabled);
        firstStart = getSharedPreferences().getBoolean("first_start", true);
        analyticsHardCurrency = PreferenceCache.INSTANCE.getInt("SAYKIT_ANALYTIC_HCURRENCY");
        analyticsSoftCurrency = PreferenceCache.INSTANCE.getInt("SAYKIT_ANALYTIC_SCURRENCY");
        gdprTimestamp = PreferenceCache.INSTANCE.getInt("SAYKIT_GDPR_TIMESTAMP");
        analyticsLevel = PreferenceCache.INSTANCE.getInt("SAYKIT_ANALYTIC_LEVEL");
        advertisingId = getSharedPreferences().getString("advertising_id", null);
        experimentDeviceId = getSharedPreferences().getString("experiment_device_id", null);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return delegate.getSharedPreferences();
    }
    public boolean isPremium() {
        // Reads premiumFlow, while isSkipEnabled reads the SkipPeriods.enabled flag the flow was
        // seeded from; after disable, both give false.
        return (Boolean) premiumFlow.getValue();
    }
    /**
     * Undoes enable: the kept flag, then the flow its observers read.
     */
    public void disable() {
        synchronized (SkipPeriods.lock) {
            SkipPeriods.enabled = false;
            SkipPeriods.INSTANCE.save();
        }
        premiumFlow.setValue(false);
        SessionStats.logChunkEvent(0, 0, 0, 254, "premium_disabled", null, null, SessionStats.INSTANCE);
    }
    public int getGdprTimestamp() {
        return gdprTimestamp;
    }
    public String getAdvertisingId() {
        return advertisingId;
    }
    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        // apply writes asynchronously, so the field already holds the new value while the disk
        // write may still be pending.
        delegate.getSharedPreferences().edit()
                .putString("advertising_id", advertisingId)
                .apply();
    }
    public boolean isFirstStart() {
        return firstStart;
    }
    public void clearFirstStart() {
        firstStart = false;
        delegate.getSharedPreferences().edit()
                .putBoolean("first_start", false)
                .apply();
    }
    public long getFirstStartDuration() {
        // A stored value of 1000 becomes a Kotlin Duration of 1000 seconds, returned in its raw
        // long form; it is read fresh on each call.
        int seconds = PreferenceCache.INSTANCE.getInt("SAYKIT_FIRST_START_TIMESTAMP");
        return DurationKt.toDuration(seconds, DurationUnit.SECONDS);
    }
    public long getPlayingTime() {
        int seconds = PreferenceCache.INSTANCE.getInt("SAYKIT_PLAYING_TIME");
        return DurationKt.toDuration(seconds, DurationUnit.SECONDS);
    }
    public void setPlayerIdOverride(String playerIdOverride) {
        // Every SkipPeriods field is read and written under its INSTANCE lock so the override and
        // its save stay consistent.
        synchronized (SkipPeriods.INSTANCE) {
            SkipPeriods.playerId = playerIdOverride;
            SkipPeriods.INSTANCE.save();
        }
    }
    public boolean isSkipEnabled() {
        synchronized (SkipPeriods.INSTANCE) {
            return SkipPeriods.enabled;
        }
    }
    public boolean isConsentGiven() {
        synchronized (SkipPeriods.lock) {
            return SkipPeriods.consented;
        }
    }
    /**
     * Keeps the resolved device id in SkipPeriods, so later starts read it back.
     */
    public void setDeviceId(String deviceId) {
        // Uses SkipPeriods.lock, as disable and isConsentGiven do, while the player id, skip flag
        // and language use SkipPeriods.INSTANCE.
        synchronized (SkipPeriods.lock) {
            SkipPeriods.idfv = deviceId;
            SkipPeriods.INSTANCE.save();
        }
    }
    public SayKitLanguage getLanguage() {
        synchronized (SkipPeriods.INSTANCE) {
            return SkipPeriods.language;
        }
    }
    public String getExperimentDeviceId() {
        return experimentDeviceId;
    }
    public void setExperimentDeviceId(String experimentDeviceId) {
        this.experimentDeviceId = experimentDeviceId;
        delegate.getSharedPreferences().edit()
                .putString("experiment_device_id", experimentDeviceId)
                .apply();
    }
}
