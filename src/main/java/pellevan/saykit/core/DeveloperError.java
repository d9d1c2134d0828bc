/*
 * Stateless singleton ResultStatus for a developer error, where equals, hashCode and toString make
 * every DeveloperError act as one equal value with no fields.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeveloperError implements ResultStatus {

    @NotNull
    public static final DeveloperError instance = new DeveloperError();

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeveloperError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is constant because all instances compare equal.
        return -1432045251;
    }

    @Override
    public final String toString() {
        return "DeveloperError";
    }
}
