package pellevan.saykit.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The consent step of initialisation: true once it is over, the popup answered or the step
 * skipped. SayKitInitializer waits for it before Done.
 */
internal object ConsentFlow {
    /**
     * Starts false. A StateFlow keeps only its latest value, so a late collector still sees true.
     */
    val completed = MutableStateFlow(false)
}
