/*
 * Stores the player id, passed through trimOrNullIfBlank, in ServiceLocator and only then calls
 * syncUserId on the UserIdManager.
 */
package pellevan.saykit.core

import pellevan.shared.util.trimOrNullIfBlank

class PlayerIdUpdate(private val playerId: String) {
    operator fun invoke(): Unit {
        ServiceLocator.playerId.value.update(playerId.trimOrNullIfBlank)
        (ServiceLocator.sdkMarkerLazy.value as UserIdManager).syncUserId()
    }
}
