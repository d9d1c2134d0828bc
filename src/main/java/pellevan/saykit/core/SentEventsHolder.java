/*
 * Holds a mutable list of strings. The getter returns the live list, so a caller's changes alter
 * this holder, and the setter replaces the list reference.
 */
package pellevan.saykit.core;

import java.util.ArrayList;
import java.util.List;

public final class SentEventsHolder {
    private List<String> SentEvents = new ArrayList<>();

    public final List<String> getSentEvents() {
        return this.SentEvents;
    }

    public final void setSentEvents(List<String> list) {
        this.SentEvents = list;
    }
}
