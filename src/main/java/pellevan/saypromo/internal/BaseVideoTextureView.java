/*
 * Plays a local video file through ExoPlayer onto a TextureView, sizes itself to the video's
 * aspect ratio and reports taps as fractions of its size. loadSource tears down any previous
 * player before building a new one bound to this view, and the shared PlayerListener relays player
 * events to the callback. onTouchEvent records the down position, which the click listener set in
 * each constructor later hands to callback.onTouch. videoWidth and videoHeight must both be set
 * positive from outside, or the view measures as 0x0.
 */
package pellevan.saypromo.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.NoWhenBranchMatchedException;

import pellevan.saypromo.widget.SayPromoVideoPlayerView;

/**
 * Use this widget to play video inside a texture view.
 */
public abstract class BaseVideoTextureView extends TextureView {

    /**
     * The cast means every instance must be a SayPromoVideoPlayerView, or construction fails with
     * ClassCastException; one listener instance is reused across all players this view creates.
     */
    public final PlayerListener playerListener = new PlayerListener((SayPromoVideoPlayerView) this);

    public ExoPlayer player;

    public int videoHeight;
    public int videoWidth;

    public float touchX;
    public float touchY;

    public VideoPlayerCallback callback;

    public BaseVideoTextureView(Context context) {
        super(context);
        this.setOnClickListener(v -> {
            VideoPlayerCallback c = ((BaseVideoTextureView) v).callback;
            if (c != null) {
                c.onTouch(((BaseVideoTextureView) v).touchX, ((BaseVideoTextureView) v).touchY);
            }
        });
    }

    public BaseVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(v -> {
            VideoPlayerCallback c = ((BaseVideoTextureView) v).callback;
            if (c != null) {
                c.onTouch(((BaseVideoTextureView) v).touchX, ((BaseVideoTextureView) v).touchY);
            }
        });
    }

    /**
     * Releases the previous player, detaching listener and surface first, so only one ExoPlayer
     * renders into this view at a time.
     */
    public final void loadSource(SourceMarker source) {
        Player oldPlayer = player;
        if (oldPlayer != null) {
            // Clearing the field before teardown means a STATE_READY event arriving meanwhile
            // finds no player and reports no progress.
            player = null;
            if (oldPlayer.isPlaying()) {
                oldPlayer.stop();
            }
            oldPlayer.removeListener(playerListener);
            oldPlayer.setVideoTextureView(null);
            oldPlayer.release();
        }
        ExoPlayer newPlayer = new ExoPlayer.Builder(getContext()).build();
        player = newPlayer;
        newPlayer.addListener(playerListener);
        newPlayer.setVideoTextureView(this);
        // Only FileSource is accepted; any other SourceMarker throws NoWhenBranchMatchedException
        // after the new player is already attached to this view.
        if (source instanceof FileSource) {
            newPlayer.addMediaItem(MediaItem.fromUri(((FileSource) source).file.getAbsolutePath()));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // prepare loads the media; nothing in this method starts playback.
        newPlayer.prepare();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoHeight = this.videoHeight;
        int videoWidth = this.videoWidth;
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int scaledWidth = videoWidth * heightSize;
            int scaledHeight = videoHeight * widthSize;

            // Fit the video's aspect ratio inside the available space
            if (scaledWidth < scaledHeight) {
                // For example, a 1080x1920 video offered 1000x1000 gives scaledWidth 1,080,000 and
                // scaledHeight 1,920,000, so the width becomes 562.
                widthSize = scaledWidth / videoHeight;
            } else if (scaledWidth > scaledHeight) {
                // The video is wider than the space here: a 1920x1080 video offered 1000x1000
                // gives scaledHeight 1,080,000, so the height becomes 562. Equal products keep the
                // offered size unchanged.
                heightSize = scaledHeight / videoWidth;
            }
            this.setMeasuredDimension(widthSize, heightSize);
        } else {
            // Until a positive video size is known the view takes no space.
            this.setMeasuredDimension(0, 0);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stored as fractions of the view size, e.g. x=250 in a 1000-pixel-wide view gives
            // 0.25.
            touchX = event.getX() / getWidth();
            touchY = event.getY() / getHeight();
        }
        // Calling super keeps the normal click handling, which is what fires the click listener
        // that reads these values.
        return super.onTouchEvent(event);
    }
}
