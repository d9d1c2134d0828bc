/*
 * Holds two constant string tables: the event names listed as reserved, kept in alphabetical
 * order, and two name prefixes, imp_ and ltv_.
 */
package pellevan.saykit.core;

public abstract class EventNames {
    public static final String[] reservedEvents = new String[] {
            "app_start",
            "bonus_level_completed",
            "bonus_level_failed",
            "bonus_level_started",
            "crash_report",
            "iap_android",
            "interstitial_imp",
            "level_completed",
            "level_failed",
            "level_started",
            "rewarded_imp",
            "unity_engine",
    };

    /**
     * Prefixes only; matching against them is left to the code that reads this array.
     */
    public static final String[] prefixes = new String[] {
            "imp_",
            "ltv_",
    };
}
