/*
 * Reads int config flags. Only the value 1 counts as enabled, so 0, 2 and negative values all read
 * as off.
 */
package pellevan.saykit.core;

public abstract class FlagUtils {

    public static final boolean isEnabled(int i) {
        return i == 1;
    }
}
