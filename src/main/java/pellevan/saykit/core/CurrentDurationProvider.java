/*
 * Static access to the CurrentDuration service, resolved on each call through ServiceLocator's
 * lazy holder.
 */
package pellevan.saykit.core;

import pellevan.shared.platform.CurrentDuration;

public abstract class CurrentDurationProvider {
    public static final int DEFAULT_VALUE = 0;

    public static CurrentDuration getCurrentDuration() {
        return (CurrentDuration) ServiceLocator.currentDurationLazy.getValue();
    }
}
