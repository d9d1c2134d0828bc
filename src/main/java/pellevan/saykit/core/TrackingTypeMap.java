/*
 * Maps TrackingType ordinals to dense switch indices: Interstitial to 1, Rewarded to 2, any other
 * value to 0.
 */
package pellevan.saykit.core;

public abstract class TrackingTypeMap {
    public static final int[] $SwitchMap$pellevan$saykit$core$TrackingType;

    static {
        int[] ordinals = new int[TrackingType.values().length];
        try {
            ordinals[TrackingType.Interstitial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TrackingType.Rewarded.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pellevan$saykit$core$TrackingType = ordinals;
    }
}
