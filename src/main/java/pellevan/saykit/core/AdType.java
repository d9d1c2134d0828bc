/*
 * Enumerates the three ad kinds, gives each a lowercase text form and keeps a cached list of the
 * entries.
 */
package pellevan.saykit.core;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdType {
    Interstitial,
    None,
    Rewarded;

    private static final EnumEntries<AdType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AdType> getEntries() {
        return $ENTRIES;
    }

    /**
     * Maps each constant to its lowercase name, so Rewarded gives "rewarded"; the default branch
     * cannot be reached with these three constants.
     */
    public final String asText() {
        switch (this) {
            case Interstitial:
                return "interstitial";
            case Rewarded:
                return "rewarded";
            case None:
                return "none";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
