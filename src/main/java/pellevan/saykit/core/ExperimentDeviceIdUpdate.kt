package pellevan.saykit.core

import pellevan.saykit.SayKit
import pellevan.shared.util.trimOrNullIfBlank

/**
 * Blank or whitespace-only input is stored as null, otherwise the trimmed value.
 */
class ExperimentDeviceIdUpdate(private val value: String) {
    suspend operator fun invoke(): Unit {
        (SayKit.experimentDeviceId as ExperimentDeviceIdStore).update(value.trimOrNullIfBlank)
    }
}
