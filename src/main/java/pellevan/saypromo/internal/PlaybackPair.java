/*
 * PlaybackState variant carrying both a PlayerConfig and an ExtraConfig, the two values
 * PlaybackHolder and ConfigHolder each hold alone.
 */
package pellevan.saypromo.internal;

public final class PlaybackPair implements PlaybackState {

    public final PlayerConfig playback;
    public final ExtraConfig config;

    public PlaybackPair(PlayerConfig playback, ExtraConfig config) {
        this.playback = playback;
        this.config = config;
    }

    public PlayerConfig getPlayback() {
        return playback;
    }

    public ExtraConfig getConfig() {
        return config;
    }
}
