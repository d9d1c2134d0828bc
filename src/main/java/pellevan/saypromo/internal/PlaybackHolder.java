/*
 * PlaybackState variant holding only a PlayerConfig; PlaybackPair adds an ExtraConfig.
 */
package pellevan.saypromo.internal;

public final class PlaybackHolder implements PlaybackState {

    public final PlayerConfig playback;

    public PlaybackHolder(PlayerConfig playback) {
        this.playback = playback;
    }

    public PlayerConfig getPlayback() {
        return playback;
    }
}
