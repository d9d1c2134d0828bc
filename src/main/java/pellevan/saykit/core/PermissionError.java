/*
 * Singleton ResultStatus for a permission error. equals treats every PermissionError as the same
 * value, with a fixed hash and a plain name string.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PermissionError implements ResultStatus {

    @NotNull
    public static final PermissionError instance = new PermissionError();

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is fixed because all instances are equal.
        return 2001735802;
    }

    @Override
    public final String toString() {
        return "PermissionError";
    }
}
