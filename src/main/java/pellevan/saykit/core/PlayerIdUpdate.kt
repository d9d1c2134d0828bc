package pellevan.saykit.core

import pellevan.saykit.SayKit
import pellevan.shared.util.trimOrNullIfBlank

/**
 * The player id is stored first, so syncUserId sees the new value.
 */
class PlayerIdUpdate(private val playerId: String) {
    suspend operator fun invoke(): Unit {
        (SayKit.playerId as PlayerIdStore).update(playerId.trimOrNullIfBlank)
        (SayKit.userId as UserIdManager).syncUserId()
    }
}
