/*
 * Builds a table from AdType ordinal to switch case number (Interstitial 1, Rewarded 2, None 3),
 * with each store guarded so that a missing constant leaves its slot at 0.
 */
package pellevan.saykit.core;

public abstract class SayKitEnumMapping {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[AdType.values().length];
    try {
      mapping[AdType.Interstitial.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[AdType.Rewarded.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[AdType.None.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
