/*
 * Forwards the stored config, game key and timeout to SayKitInitializer.initialize; the cast
 * throws ClassCastException if SayKit.initializer is another type.
 */
package pellevan.saykit.core

import pellevan.saykit.SayKit
import pellevan.saykit.SayKitConfig

internal class InitializeSayKitLambda(
    private val config: SayKitConfig,
    private val gameKey: String,
    private val timeoutMillis: Long,
): SuspendAction {

    override suspend operator fun invoke() {
        (SayKit.initializer as SayKitInitializer).initialize(config, gameKey, timeoutMillis)
    }
}
