/*
 * Deletes outdated configs from the config store when run.
 */
package pellevan.saykit.core

class SettingsFlushTask {
    fun run() {
        ServiceLocator.configStore.value.deleteOutdatedConfigs()
    }
}
