/*
 * Keeps pending requests in two ring buffers, regular and priority, under one shared limit of
 * 13000 entries. addAndEvict routes each request by its isPriority flag; when the limit is reached
 * it first drops the oldest regular request, or the oldest priority one if no regular requests
 * remain. takeMerged reads from the heads of both buffers in timestamp order without removing
 * anything.
 */
package pellevan.saykit.core;

import java.util.ArrayList;

import by.pellevan.PendingRequest;

public final class RequestScheduler {
    public final RequestQueue regularQueue = new RequestQueue(0);
    public final RequestQueue priorityQueue = new RequestQueue(0);
    public final int maxSize = 13000;

    public RequestScheduler() {
    }

    public RequestScheduler(int ignored) {
        this();
    }

    // Adds the entry and returns the request dropped to make room, or the entry itself if it was rejected.
    public final PendingRequest addAndEvict(PendingRequest entry) {
        int total = regularQueue.size() + priorityQueue.size();
        PendingRequest evicted = null;
        // With 12990 regular and 10 priority entries, for example, a new entry of either kind
        // evicts the regular head, and that evicted request is returned.
        if (total >= maxSize) {
            RequestQueue source;
            if (regularQueue.items.isEmpty()) {
                // With no regular entries left, only a priority request may displace another
                // priority request; a regular one is refused and handed back unchanged.
                if (entry.isPriority) {
                    source = priorityQueue;
                } else {
                    return entry;
                }
            } else {
                source = regularQueue;
            }
            evicted = source.poll();
            // Compacting after the poll lays the buffer out again from index 0 when it holds at
            // most 100 entries.
            source.compact();
        }
        RequestQueue target = entry.isPriority ? priorityQueue : regularQueue;
        target.add(entry, maxSize);
        return evicted;
    }

    // Merges both queues by timestamp without removing anything.
    public final ArrayList takeMerged(int count) {
        ArrayList result = new ArrayList();
        int regIdx = 0;
        int priIdx = 0;
        for (int i = 0; i < count; i++) {
            int regularSize = regularQueue.size();
            PendingRequest priEntry = null;
            PendingRequest regEntry;
            if (regIdx < regularSize) {
                int idx = regularQueue.head + regIdx;
                if (idx >= regularQueue.items.size()) idx -= regularQueue.items.size();
                regEntry = (PendingRequest) regularQueue.items.get(idx);
            } else {
                regEntry = null;
            }
            if (priIdx < priorityQueue.size()) {
                int idx = priorityQueue.head + priIdx;
                if (idx >= priorityQueue.items.size()) idx -= priorityQueue.items.size();
                priEntry = (PendingRequest) priorityQueue.items.get(idx);
            }
            // Stops early once both queues are used up, so the result may hold fewer than count
            // entries; a count of 0 or less gives an empty list.
            if (regEntry == null && priEntry == null) break;
            // Ties go to priority. For example, regular timestamps 5 and 9 with priority 7 and a
            // count of 3 give 5, 7, 9.
            if (regEntry == null || (priEntry != null && regEntry.timestamp >= priEntry.timestamp)) {
                result.add(priEntry);
                priIdx++;
            } else {
                result.add(regEntry);
                regIdx++;
            }
        }
        return result;
    }
}
