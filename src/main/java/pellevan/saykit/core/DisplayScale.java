/*
 * Holds one process-wide display scale factor in a mutable static float, which starts at 0.
 */
package pellevan.saykit.core;

public abstract class DisplayScale {
    public static float scale;
}
