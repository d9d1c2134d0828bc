package pellevan.saykit.core;

/**
 * Marker type with no members; NetworkStateMonitor is handed out under it.
 */
public interface SettingsStore {
}
