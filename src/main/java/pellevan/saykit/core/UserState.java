/*
 * Mutable per-user state: two ad-group maps from string to integer, flags for consent, premium,
 * smart user and the rate-app popup, an idfv string, a player id and an overridden system
 * language. Flags start false, while the strings and the language start null. Setters store
 * exactly the value they are given.
 */
package pellevan.saykit.core;

import java.util.Map;

import kotlin.collections.MapsKt;

import pellevan.saykit.SayKitLanguage;

public final class UserState {
    /**
     * Starts as Kotlin's read-only empty map, so replace it through the setter instead of writing
     * into the map the getter returns.
     */
    private Map<String, Integer> adsGroupPeriodEnds = MapsKt.emptyMap();
    private Map<String, Integer> adsGroupPeriodImpressions = MapsKt.emptyMap();
    private boolean consetWasGranted;
    private String idfv;
    private boolean isPremium;
    private boolean isSmartUser;
    /**
     * Stays null until setOverriddenSystemLanguage stores a language.
     */
    private SayKitLanguage overriddenSystemLanguage;
    private String playerId;
    private boolean rateAppPopupWasShowed;

    public final Map<String, Integer> getAdsGroupPeriodEnds() {
        return this.adsGroupPeriodEnds;
    }

    public final Map<String, Integer> getAdsGroupPeriodImpressions() {
        return this.adsGroupPeriodImpressions;
    }

    public final boolean getConsetWasGranted() {
        return this.consetWasGranted;
    }

    public final String getIdfv() {
        return this.idfv;
    }

    public final SayKitLanguage getOverriddenSystemLanguage() {
        return this.overriddenSystemLanguage;
    }

    public final String getPlayerId() {
        return this.playerId;
    }

    public final boolean getRateAppPopupWasShowed() {
        return this.rateAppPopupWasShowed;
    }

    public final boolean isPremium() {
        return this.isPremium;
    }

    public final boolean isSmartUser() {
        return this.isSmartUser;
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to that map show through
     * the getter; the same holds for the impressions map.
     */
    public final void setAdsGroupPeriodEnds(Map<String, Integer> map) {
        this.adsGroupPeriodEnds = map;
    }

    public final void setAdsGroupPeriodImpressions(Map<String, Integer> map) {
        this.adsGroupPeriodImpressions = map;
    }

    public final void setConsetWasGranted(boolean consetWasGranted) {
        this.consetWasGranted = consetWasGranted;
    }

    public final void setIdfv(String str) {
        this.idfv = str;
    }

    public final void setOverriddenSystemLanguage(SayKitLanguage sayKitLanguage) {
        this.overriddenSystemLanguage = sayKitLanguage;
    }

    public final void setPlayerId(String str) {
        this.playerId = str;
    }

    public final void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public final void setRateAppPopupWasShowed(boolean rateAppPopupWasShowed) {
        this.rateAppPopupWasShowed = rateAppPopupWasShowed;
    }

    public final void setSmartUser(boolean isSmartUser) {
        this.isSmartUser = isSmartUser;
    }
}
