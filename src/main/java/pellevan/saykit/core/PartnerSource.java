/*
 * Event source with a caller-given name and fixed type 2, set apart from StringNameSource's 1 and
 * GameSource's caller-set type.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public final class PartnerSource implements EventSource {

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
        return 2;
    }

    public PartnerSource(@NotNull String str) {
        this.name = str;
    }
}
