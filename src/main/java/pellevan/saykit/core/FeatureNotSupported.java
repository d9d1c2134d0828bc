/*
 * Singleton ResultStatus for an unsupported feature. Any FeatureNotSupported equals any other, so
 * hashCode is fixed and toString gives the bare name.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeatureNotSupported implements ResultStatus {

    @NotNull
    public static final FeatureNotSupported instance = new FeatureNotSupported();

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureNotSupported)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with the all-equal equals.
        return 488576946;
    }

    @Override
    public final String toString() {
        return "FeatureNotSupported";
    }
}
