package pellevan.saykit.core

import pellevan.shared.util.orEmpty

internal suspend fun fetchRemoteConfig(url: String?) {
    // A null url becomes an empty string before the reload.
    RemoteConfigManager.instance.reloadConfig(url.orEmpty)
}
