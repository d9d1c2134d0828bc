/*
 * Unit-tests RequestQueue, a bounded queue whose capacity is given on each add and which drops its
 * oldest entry when full. Also tests RequestScheduler, which keeps regular and priority queues
 * under one maxSize, evicts on add, and merges both by timestamp without removing. Each request
 * here carries only a timestamp, a priority flag and an empty body.
 */
package pellevan.saykit.core

import by.pellevan.PendingRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestQueueTest {
    /**
     * The timestamp serves as the request's label in assertions.
     */
    private fun request(timestamp: Int, priority: Boolean = false) = PendingRequest(timestamp, priority, ByteArray(0))

    /**
     * Polls until null, so the queue is left empty, and returns timestamps in poll order.
     */
    private fun RequestQueue.drain(): List<Int> = generateSequence { poll() }.map { it.timestamp }.toList()

    @Test
    fun fullQueueOverwritesTheOldestAndCountsAcrossTheWrap() {
        val queue = RequestQueue()
        (1..5).forEach { queue.add(request(it), 3) }
        assertEquals(3, queue.size())
        assertEquals(listOf(3, 4, 5), queue.drain())
        assertEquals(0, queue.size())
        assertNull(queue.poll())
    }

    @Test
    fun removeExpiredStopsAtTheFirstNewerEntry() {
        val queue = RequestQueue()
        // Entries keep insertion order; 3 comes after 5.
        listOf(1, 2, 5, 3).forEach { queue.add(request(it), 10) }
        // Scans from the head, removes 1 and 2, and stops at 5, so the later 3 stays although it
        // is not newer.
        queue.removeExpired(3)
        assertEquals(listOf(5, 3), queue.drain())
    }

    @Test
    fun addIsRefusedWithoutRoom() {
        val queue = RequestQueue()
        // Capacity 0 leaves no room, so the request is dropped, not stored.
        queue.add(request(1), 0)
        assertEquals(0, queue.size())
    }

    @Test
    fun schedulerEvictsRegularBeforePriorityAndRefusesRegularWhenOnlyPriorityIsQueued() {
        val scheduler = RequestScheduler()
        // Fills all but one slot with priority requests, timestamps 10 upward.
        repeat(scheduler.maxSize - 1) { scheduler.addAndEvict(request(it + 10, priority = true)) }
        val oldestRegular = request(1)
        // The last free slot takes the regular request and nothing is evicted, so null comes back.
        assertNull(scheduler.addAndEvict(oldestRegular))
        // Now full: a new regular request evicts the oldest regular one, which is returned, while
        // priority entries stay.
        assertSame(oldestRegular, scheduler.addAndEvict(request(2)))
        assertEquals(scheduler.maxSize, scheduler.regularQueue.size() + scheduler.priorityQueue.size())

        val onlyPriority = RequestScheduler()
        repeat(onlyPriority.maxSize) { onlyPriority.addAndEvict(request(it, priority = true)) }
        val refused = request(99_999)
        // With only priority requests queued, a regular request is refused and returned as is.
        assertSame(refused, onlyPriority.addAndEvict(refused))
        // A priority request is still accepted and evicts the oldest priority entry, timestamp 0.
        assertEquals(0, onlyPriority.addAndEvict(request(100_000, priority = true))!!.timestamp)
    }

    @Test
    fun takeMergedOrdersByTimestampWithPriorityFirstOnTiesAndRemovesNothing() {
        val scheduler = RequestScheduler()
        listOf(request(1), request(4), request(2, true), request(4, true), request(6)).forEach { scheduler.addAndEvict(it) }
        val merged = scheduler.takeMerged(4).map { it as PendingRequest }
        assertEquals(listOf(1, 2, 4, 4), merged.map { it.timestamp })
        // Order is by timestamp, so regular 1 precedes priority 2; on the tie at 4 the priority
        // entry comes first.
        assertEquals(listOf(false, true, true, false), merged.map { it.isPriority })
        // All five are still queued: takeMerged only reads.
        assertEquals(5, scheduler.takeMerged(10).size)
    }
}
