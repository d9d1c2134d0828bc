package pellevan.saypromo.internal

import android.view.View

import kotlin.time.Duration

import pellevan.saypromo.SayPromoThrowable

/**
 * AdViewModel's way to the screen: applies the view states to [activity], and builds the progress
 * bar from the lengths of the video and of the playable.
 */
internal class ViewCallback(val activity: SayPromoAdActivity) {
    /**
     * Both are zero until onProgress is called, so progress gives null before then.
     */
    private var videoLength = Duration.ZERO
    private var playableTimeout = Duration.ZERO

    /**
     * The bar covers the video's length, then the playable's timeout; null leaves a part out.
     */
    fun onProgress(videoLength: Duration?, playableTimeout: Duration?) {
        this.videoLength = videoLength ?: Duration.ZERO
        this.playableTimeout = playableTimeout ?: Duration.ZERO
    }

    /**
     * The bar at [elapsed] from its start; null while its length is not known.
     */
    fun progress(elapsed: Duration): Progress? {
        val total = (videoLength + playableTimeout).inWholeMilliseconds
        // Example: a 30 s video and a 10 s playable give a total of 40000 ms; an elapsed 45 s is
        // clamped to 40000, so the bar never runs past its end.
        return if (total <= 0) null else Progress(total, minOf(elapsed.inWholeMilliseconds, total))
    }

    fun update(views: FinalState) {
        // Stored first, so the activity already holds the whole new state while each part is
        // applied.
        activity.finalState = views
        activity.applyCloseButton(views.closeButton)
        activity.applyPlayerState(views.player)
        activity.applyProgress(views.progress)
        activity.applySplash(views.splash)
        activity.applyStoreState(views.store)
        applyTimer(views.timer)
    }

    private fun applyTimer(state: TimerState?) {
        // Compared with ==, so an equal state leaves the view untouched.
        if (activity.timerState == state) return
        activity.timerState = state
        activity.timerView.run {
            if (state == null) {
                visibility = View.GONE
            } else {
                text = state.seconds.toString()
                visibility = View.VISIBLE
            }
        }
    }
}

/**
 * The shown video's events.
 */
internal class AdVideoPlayerCallback(private val activity: SayPromoAdActivity) : VideoPlayerCallback {
    override fun onCompleted() = activity.adViewModel.onVideoCompleted()

    /**
     * Only allTime is passed on; currentTime is ignored.
     */
    override fun onProgress(allTime: Long, currentTime: Long) = activity.adViewModel.onVideoProgress(allTime)

    override fun onError(error: SayPromoThrowable.Video) = activity.adViewModel.trackError("video_error", error)

    override fun onTouch(x: Float, y: Float) = activity.adViewModel.handleClick(x, y, "video")
}

/**
 * The video while the playable shows: only its errors are tracked.
 */
internal class HiddenVideoPlayerCallback(private val activity: SayPromoAdActivity) : VideoPlayerCallback {
    override fun onCompleted() {}

    override fun onProgress(allTime: Long, currentTime: Long) {}

    override fun onError(error: SayPromoThrowable.Video) = activity.adViewModel.trackError("video_error", error)

    override fun onTouch(x: Float, y: Float) {}
}

/**
 * The shown playable's events; the page closing itself is a tap on the close button.
 */
internal class AdWebPlayerCallback(private val activity: SayPromoAdActivity) : WebPlayerCallback {
    override fun onFinished() = activity.onCloseClick()

    override fun onEvent(event: String, groupParam: String?) =
        activity.adViewModel.showSession.trackEvent(event, groupParam)

    /**
     * Goes through the router as an OpenUrlRoute rather than opening the URL here.
     */
    override fun onOpenUrl(url: String) = activity.adViewModel.router.navigate(OpenUrlRoute(url))

    override fun onTouch(x: Float, y: Float) = activity.adViewModel.handleClick(x, y, "playable")

    override fun onError(exception: SayPromoThrowable.Web) = activity.adViewModel.trackError("playable_error", exception)
}

/**
 * The playable while the video shows: only its errors are tracked.
 */
internal class HiddenWebPlayerCallback(private val activity: SayPromoAdActivity) : WebPlayerCallback {
    override fun onFinished() {}

    override fun onEvent(event: String, groupParam: String?) {}

    override fun onOpenUrl(url: String) {}

    override fun onTouch(x: Float, y: Float) {}

    override fun onError(exception: SayPromoThrowable.Web) = activity.adViewModel.trackError("playable_error", exception)
}
