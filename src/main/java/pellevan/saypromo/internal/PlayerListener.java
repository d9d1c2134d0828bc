/*
 * Relays ExoPlayer events from the video view to its VideoPlayerCallback: playback errors become a
 * SayPromoThrowable.Video, the ready state reports total duration with zero elapsed, and the ended
 * state reports completion. Each event is dropped while no callback is set, and the callback is
 * read at event time, so it can be replaced after the listener is attached.
 */
package pellevan.saypromo.internal;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import pellevan.saypromo.SayPromoThrowable;
import pellevan.saypromo.widget.SayPromoVideoPlayerView;

public final class PlayerListener implements Player.Listener {

    public final BaseVideoTextureView view;

    public PlayerListener(SayPromoVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        VideoPlayerCallback callback = view.callback;
        if (callback == null) return;

        // The message joins the media3 error code name and the exception message for diagnosis.
        callback.onError(new SayPromoThrowable.Video(
                    "[VideoPlayerView][onPlayerError] error=" +
                        error.getErrorCodeName() + ", message=" + error.getMessage()
        ));
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        VideoPlayerCallback callback = view.callback;
        if (callback == null) return;

        // Other states, such as buffering and idle, are ignored.
        switch (state) {
            case Player.STATE_READY:
                // Reads the view's current player, not necessarily the one that fired; it is null
                // while loadSource swaps players, and then no progress is sent.
                Player player = view.player;
                if (player == null) return;
                callback.onProgress(player.getDuration(), 0);
                break;

            case Player.STATE_ENDED:
                callback.onCompleted();
                break;
        }
    }
}
