/*
 * Mutable holder of a single reload-config integer that stays 0 until set, with no
 * synchronization.
 */
package pellevan.saykit.core;

public final class ReloadState {
    private int reloadConfig;

    public final int getReloadConfig() {
        return this.reloadConfig;
    }

    public final void setReloadConfig(int i) {
        this.reloadConfig = i;
    }
}
