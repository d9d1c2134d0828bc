/*
 * PlaybackState variant carrying only an ExtraConfig, with no PlayerConfig, unlike PlaybackPair.
 */
package pellevan.saypromo.internal;

public final class ConfigHolder implements PlaybackState {

    public final ExtraConfig config;

    public ConfigHolder(ExtraConfig config) {
        this.config = config;
    }

    public ExtraConfig getConfig() {
        return config;
    }
}
