package pellevan.saypromo.internal;

/**
 * Marker interface for an ad's playback states: video, extra or both.
 */
public interface PlaybackState {
}
