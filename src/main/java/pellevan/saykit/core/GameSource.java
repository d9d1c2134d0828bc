/*
 * Event source with the fixed name Game and an integer type set by the caller. SourceHolder starts
 * with type 0.
 */
package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

public final class GameSource implements EventSource {

    public final int type;

    // Implementation of property 'type'
    @Override
    public final int getType() {
        return this.type;
    }

    public GameSource(int i) {
        this.type = i;
    }

    // Implementation of property 'name'
    @Override
    @NotNull
    public final String getName() {
        return "Game";
    }
}
