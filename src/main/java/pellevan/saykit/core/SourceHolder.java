package pellevan.saykit.core;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a mutable current EventSource, starting as GameSource type 0, and forwards event tracker
 * requests to GlobalComponents.
 */
public final class SourceHolder implements EventProvider {

    /**
     * The field is public and non-final, so callers can swap in another EventSource such as
     * StringNameSource or PartnerSource.
     */
    @NotNull
    public EventSource source;

    public final EventProvider owner;

    public SourceHolder(@NotNull GlobalComponents globalComponents) {
        this.owner = globalComponents;
        this.source = new GameSource(0);
    }

    // Implementation of 'events'
    @Override // pellevan.saykit.core.EventProvider
    @NotNull
    public final EventTracker getEvents() {
        return this.owner.getEvents();
    }
}
