/*
 * Immutable wrapper holding one non-null string set at construction.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public final class StringHolder {

    @NotNull
    public final String value;

    public StringHolder(@NotNull String str) {
        this.value = str;
    }
}
