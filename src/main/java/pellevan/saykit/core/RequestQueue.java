/*
 * Bounded FIFO of pending requests, oldest first. add appends while there is room and otherwise
 * overwrites the oldest entry; poll removes from the head; removeExpired drops the leading entries
 * whose timestamp is at or before a given time and then compacts.
 */
package pellevan.saykit.core;

import android.util.Log;

import java.util.ArrayList;

import by.pellevan.PendingRequest;

// Ring buffer of pending requests; head and tail are -1 while the queue is empty.
public final class RequestQueue {
    public ArrayList items = new ArrayList();
    public int head = -1;
    public int tail = -1;

    public RequestQueue() {
    }

    public RequestQueue(int ignored) {
        this();
    }

    public final void add(PendingRequest entry, int maxSize) {
        if (maxSize <= 0) {
            Log.e("SayKit", "SayEndpoint: maxRequestsCount <= 0");
            return;
        }
        // Appends only while below capacity and while the tail sits at the end of the list. Once
        // the buffer has wrapped, writes go through the overwrite path below.
        if (items.size() < maxSize && tail == items.size() - 1) {
            items.add(entry);
            tail = items.size() - 1;
            if (head == -1) head = 0;
            return;
        }
        // Full: overwrite the oldest entry and move the head past it.
        tail++;
        if (tail >= items.size()) tail = 0;
        if (tail == head) {
            head++;
            if (head >= items.size()) head = 0;
        }
        items.set(tail, entry);
    }

    public final int size() {
        if (items.isEmpty()) return 0;
        if (head <= tail) return tail - head + 1;
        // Wrapped case: with 5 slots, head 3 and tail 1, the size is 5-3+1+1 = 4, covering slots
        // 3, 4, 0 and 1.
        return items.size() - head + tail + 1;
    }

    public final PendingRequest poll() {
        if (head == -1) return null;
        PendingRequest entry = (PendingRequest) items.get(head);
        // Nulling the slot keeps the list from holding on to a request after it has been handed
        // out.
        items.set(head, null);
        if (head == tail) {
            // When the last entry leaves, a fresh list replaces the old one and both indices
            // return to -1, so the next add starts at index 0.
            if (!items.isEmpty()) {
                items = new ArrayList();
                head = -1;
                tail = -1;
            }
        } else {
            head++;
            if (head >= items.size()) head = 0;
        }
        return entry;
    }

    // Copies the live entries into a fresh list starting at index 0, but only for small queues.
    public final void compact() {
        if (items.isEmpty()) return;
        // Entries already run from index 0 to the end of the list, so there is nothing to move.
        if (head == 0 && tail == items.size() - 1) return;
        if (size() <= 100) {
            ArrayList newItems = new ArrayList();
            for (int i = 0; i < size(); i++) {
                int idx = head + i;
                if (idx >= items.size()) idx -= items.size();
                newItems.add(items.get(idx));
            }
            items = newItems;
            head = 0;
            tail = newItems.size() - 1;
        }
    }

    public final void removeExpired(int currentTime) {
        if (head == -1) return;
        while (!items.isEmpty()) {
            PendingRequest entry = (PendingRequest) items.get(head);
            // Only the leading run is examined: the loop stops at the first entry newer than
            // currentTime, so any older entry behind it stays.
            if (entry.timestamp > currentTime) break;
            // When poll removes the last entry it swaps in an empty list, which ends the loop.
            poll();
        }
        compact();
    }
}
