/*
 * Event source with a caller-given name and fixed type code 1. PartnerSource has the same shape
 * but returns 2.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public final class StringNameSource implements EventSource {

    @NotNull
    public final String name;

    // Implementation of property 'name'
    @Override
    @NotNull
    public final String getName() {
        return this.name;
    }

    // Implementation of property 'type'
    @Override
    public final int getType() {
        return 1;
    }

    public StringNameSource(@NotNull String str) {
        this.name = str;
    }
}
