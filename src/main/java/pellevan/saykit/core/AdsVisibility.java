/*
 * Enumerates six visibility modes covering ads, the game background, or both; the static block
 * builds the Kotlin enum entries list from all six constants.
 */
package pellevan.saykit.core;

import kotlin.enums.EnumEntriesKt;

public enum AdsVisibility {
    AdsAll(4),
    AdsAllOrGameBackground(5),
    AdsBackground(2),
    AdsBackgroundAndGameBackground(3),
    All(6),
    GameBackground(1);

    static {
        EnumEntriesKt.enumEntries(new AdsVisibility[]{AdsAll, AdsAllOrGameBackground, AdsBackground,
                AdsBackgroundAndGameBackground, All, GameBackground});
    }

    AdsVisibility(int i) {
    }
}
