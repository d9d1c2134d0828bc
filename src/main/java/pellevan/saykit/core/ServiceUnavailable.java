/*
 * Singleton ResultStatus for an unavailable service, where equals accepts any ServiceUnavailable
 * and hashCode and toString are fixed.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceUnavailable implements ResultStatus {

    @NotNull
    public static final ServiceUnavailable instance = new ServiceUnavailable();

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceUnavailable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash never changes, as equality ignores identity within this type.
        return -497758278;
    }

    @Override
    public final String toString() {
        return "ServiceUnavailable";
    }
}
