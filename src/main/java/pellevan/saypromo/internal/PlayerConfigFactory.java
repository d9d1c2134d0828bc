package pellevan.saypromo.internal;

public final class PlayerConfigFactory {

    /**
     * Wraps the config's file in a FileSource, the only source type
     * BaseVideoTextureView.loadSource accepts.
     */
    public static PlayerConfig create(PlayerConfigData config) {
        return new PlayerConfig(config.volume, config.canSkip, config.skipDelay, new FileSource(config.file),
            config.labels, config.trackers, config.roundingRadius, config.margins, config.blurWeight, config.placeholder);
    }
}
