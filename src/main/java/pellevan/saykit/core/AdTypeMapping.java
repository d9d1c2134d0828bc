/*
 * Maps each AdType ordinal to a case number for switching on AdType: Interstitial is 1, Rewarded
 * is 2 and None is 3.
 */
package pellevan.saykit.core;

public abstract class AdTypeMapping {
    public static final int[] $SwitchMap$pellevan$saykit$core$AdType;

    static {
        int[] mapping = new int[AdType.values().length];
        // A NoSuchFieldError from a missing constant is swallowed, which leaves that slot at 0.
        try {
            mapping[AdType.Interstitial.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[AdType.Rewarded.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[AdType.None.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$pellevan$saykit$core$AdType = mapping;
    }
}
