/*
 * Passes the string through trimOrNullIfBlank and stores the result in ServiceLocator's experiment
 * device id.
 */
package pellevan.saykit.core

import pellevan.shared.util.trimOrNullIfBlank

class ExperimentDeviceIdUpdate(private val value: String) {
    operator fun invoke(): Unit {
        ServiceLocator.experimentDeviceId.value.update(value.trimOrNullIfBlank)
    }
}
