/*
 * Mutable set of integer ad-pacing settings plus a group name, read and written through plain
 * getter and setter pairs with no validation. Clone produces an independent copy field by field,
 * and getTimers packs four of the skip values into a list in a fixed order. Every int field starts
 * at zero, so a fresh instance has all settings at zero until the setters are called.
 */
package pellevan.saykit.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AdsGroup {
    /**
     * Like the other int settings, this is zero until set; no setter rejects negative values.
     */
    private int force_impression_every;
    private int show_popup;
    private int skip_after_first_app_start;
    private int skip_after_interstitial;
    private int skip_after_rewarded;
    private int skip_after_start;
    private int skip_period_duration;
    private int skip_period_limit;
    private int smart;
    /**
     * Starts non-null, so getGroup on a fresh instance never returns null.
     */
    private String group = "";

    /**
     * Copies all ten fields into a new instance; the group String is shared, which is harmless
     * because strings are immutable. Any field added to this class must also be copied here, or
     * clones will silently fall back to zero for it.
     */
    public final AdsGroup Clone() {
        AdsGroup skipConfig = new AdsGroup();
        skipConfig.group = this.group;
        skipConfig.skip_after_start = this.skip_after_start;
        skipConfig.skip_after_first_app_start = this.skip_after_first_app_start;
        skipConfig.skip_after_interstitial = this.skip_after_interstitial;
        skipConfig.skip_after_rewarded = this.skip_after_rewarded;
        skipConfig.skip_period_duration = this.skip_period_duration;
        skipConfig.skip_period_limit = this.skip_period_limit;
        skipConfig.force_impression_every = this.force_impression_every;
        skipConfig.show_popup = this.show_popup;
        skipConfig.smart = this.smart;
        return skipConfig;
    }

    public final int getForce_impression_every() {
        return this.force_impression_every;
    }

    public final String getGroup() {
        return this.group;
    }

    public final int getShow_popup() {
        return this.show_popup;
    }

    public final int getSkip_after_first_app_start() {
        return this.skip_after_first_app_start;
    }

    public final int getSkip_after_interstitial() {
        return this.skip_after_interstitial;
    }

    public final int getSkip_after_rewarded() {
        return this.skip_after_rewarded;
    }

    public final int getSkip_after_start() {
        return this.skip_after_start;
    }

    public final int getSkip_period_duration() {
        return this.skip_period_duration;
    }

    public final int getSkip_period_limit() {
        return this.skip_period_limit;
    }

    public final int getSmart() {
        return this.smart;
    }

    /**
     * Builds a new fixed-size list on each call in this order: first app start, interstitial,
     * rewarded, start. For example, skip_after_first_app_start=30 and skip_after_interstitial=60
     * give [30, 60, ...]. Anything that reads the list by position depends on this order. Writing
     * to the list does not change this object, and skip_period_duration and skip_period_limit are
     * not included.
     */
    public final List<Integer> getTimers() {
        return CollectionsKt.listOf(new Integer[]{Integer.valueOf(this.skip_after_first_app_start), Integer.valueOf(this.skip_after_interstitial), Integer.valueOf(this.skip_after_rewarded), Integer.valueOf(this.skip_after_start)});
    }

    public final void setForce_impression_every(int force_impression_every) {
        this.force_impression_every = force_impression_every;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    public final void setShow_popup(int show_popup) {
        this.show_popup = show_popup;
    }

    public final void setSkip_after_first_app_start(int skip_after_first_app_start) {
        this.skip_after_first_app_start = skip_after_first_app_start;
    }

    public final void setSkip_after_interstitial(int skip_after_interstitial) {
        this.skip_after_interstitial = skip_after_interstitial;
    }

    public final void setSkip_after_rewarded(int skip_after_rewarded) {
        this.skip_after_rewarded = skip_after_rewarded;
    }

    public final void setSkip_after_start(int skip_after_start) {
        this.skip_after_start = skip_after_start;
    }

    public final void setSkip_period_duration(int skip_period_duration) {
        this.skip_period_duration = skip_period_duration;
    }

    public final void setSkip_period_limit(int skip_period_limit) {
        this.skip_period_limit = skip_period_limit;
    }

    public final void setSmart(int smart) {
        this.smart = smart;
    }
}
