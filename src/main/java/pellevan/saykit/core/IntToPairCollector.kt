/*
 * Pairs each incoming count with whether it is positive; for example, 0 gives (false, 0) and 3
 * gives (true, 3).
 */
package pellevan.saykit.core

import kotlinx.coroutines.flow.FlowCollector

internal class IntToPairCollector(
    private val downstream: FlowCollector<Pair<Boolean, Int>>
) : FlowCollector<Int> {
    override suspend fun emit(data: Int) {
        downstream.emit((data > 0) to data)
    }
}
