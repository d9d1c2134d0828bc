/*
 * Singleton ResultStatus for a disconnected service, where equality holds for any
 * ServiceDisconnected and toString returns its bare name.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceDisconnected implements ResultStatus {

    @NotNull
    public static final ServiceDisconnected instance = new ServiceDisconnected();

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceDisconnected)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash matches the rule that every instance is equal.
        return -477518831;
    }

    @Override
    public final String toString() {
        return "ServiceDisconnected";
    }
}
