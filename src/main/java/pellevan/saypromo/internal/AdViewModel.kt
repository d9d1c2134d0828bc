package pellevan.saypromo.internal

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.HttpUrl

import pellevan.shared.platform.CurrentDuration
import pellevan.shared.util.DefaultCoroutineScope
import pellevan.shared.util.RawDurations

/**
 * Runs one ad's screen: the part shown (the video, then the playable, then the end card), its
 * timers, and what a click or a close does. The parts come from the ad's files and texts. The
 * activity calls it on the main thread.
 */
internal class AdViewModel(
    request: ShowRequest,
    private val coroutineContexts: DispatcherPair,
    private val viewCallback: ViewCallback,
    clock: CurrentDuration,
) {
    /**
     * This screen's own scope for the player loads, the timers and the store opens.
     */
    val scope = DefaultCoroutineScope()
    val showSession: AdScreenController = request.session
    private val ad = request.ad
    private val requestId = request.session.request.requestId
    private val promoCache = request.session.dependencies.promoCache
    private val activity = viewCallback.activity
    /**
     * Every part shares one behavior: a close only closes, and the button sits at the end.
     */
    private val behavior = Behavior(PlainCloseAction, EndClosePosition)

    /**
     * A video part exists only when the creative or an asset is named video. Its store panel needs
     * the texts.
     */
    val vast = if (hasFile("video")) {
        VastPart(behavior, ad.texts?.let { GetButtonStoreState(it.button) }, VIDEO_CLOSE_DELAY)
    } else {
        null
    }
    /**
     * A playable part exists only when a file is named playable. Its store panel needs the texts.
     */
    val mraid = if (hasFile("playable")) {
        MraidPart(
            PLAYABLE_TIMEOUT,
            behavior,
            ad.texts?.let { NativeStoreState(it.button, it.title, it.rating) },
            PLAYABLE_CLOSE_DELAY,
        )
    } else {
        null
    }
    /**
     * Without texts there is no end card.
     */
    val endCard = ad.texts?.let { EndCardPart(it.button, it.title, behavior, null) }
    val logoClickUrl: HttpUrl? = ad.privacyUrl
    val router = Router(activity)

    /** Time shown in the current part, for its close button; runs while the activity is resumed. */
    val stopwatch = StopwatchTimer(clock, true)

    /** Time played in the current part, for the progress bar. */
    val playTimer = StopwatchTimer(clock, true)
    /**
     * The tick returns null, so the bar is drawn once per refresh. The player's progress calls
     * refresh it again.
     */
    val progressTimer = RefreshTimer { updateViews(progress = currentProgress()); null }
    /**
     * Ticks until the close button shows or the activity is paused.
     */
    val closeTimer = RefreshTimer { tickClose() }
    var state: ScreenState? = null

    private var views = FinalState(null, null, null, null, null, null)
    /**
     * The button to show once the delay has run out; it is held back while the countdown runs.
     */
    private var closeButton = CloseButtonState(CLOSE_SIZE, behavior.closePosition, CrossCloseIcon)
    private var closeDelay = Duration.ZERO

    /** Until the player knows the video's size, the video takes the screen's. */
    private var videoSize = activity.resources.displayMetrics.let { VideoSize(it.heightPixels, it.widthPixels) }

    init {
        // Both players get their file now; the one not shown waits hidden.
        scope.launch(coroutineContexts.mainContext) {
            if (vast != null) activity.videoPlayerView.loadSource(FileSource(promoCache.getVideoFile(requestId)))
            if (mraid != null) activity.webPlayerView.loadSource(FileSource(promoCache.getPlayableFile(requestId)))
        }
        // The show listener is told of the display as soon as this is built, before any part
        // starts.
        showSession.reportDisplayed()
    }

    fun startAd(part: AdPart) {
        // Both timers restart for each part, so delays and progress count from the part's start.
        stopwatch.reset()
        playTimer.reset()
        when (part) {
            is VastPart -> {
                state = VideoState(part)
                updateViews(player = videoSize, splash = null)
                // The close button is an arrow when a playable follows.
                present(mraid != null, part.behavior, part.store, part.timer)
            }
            is MraidPart -> {
                state = PlayableState(part)
                updateViews(player = WebSizeSpec.INSTANCE, splash = null)
                present(endCard != null, part.behavior, part.store, part.timer)
            }
        }
        progressTimer.refresh()
    }

    /**
     * Shows the part's store panel, and its close button once [timer] has passed in the part: an
     * arrow when [hasNext], else a cross.
     */
    fun present(hasNext: Boolean, behavior: Behavior, store: StoreState?, timer: Duration) {
        closeButton = CloseButtonState(CLOSE_SIZE, behavior.closePosition, if (hasNext) ArrowCloseIcon else CrossCloseIcon)
        closeDelay = timer
        updateViews(store = store)
        // Restarts the countdown for the new part and drops the old part's tick.
        closeTimer.refresh()
    }

    fun updateViews(
        closeButton: CloseButtonState? = views.closeButton,
        player: SizeSpec? = views.player,
        progress: Progress? = views.progress,
        splash: SplashState? = views.splash,
        store: StoreState? = views.store,
        timer: TimerState? = views.timer,
    ) {
        // Every update sends the whole state. Omitted arguments keep their last value; null hides
        // that view.
        views = FinalState(closeButton, player, progress, splash, store, timer)
        viewCallback.update(views)
    }

    /**
     * The video's player knows its length ([allTime], in ms) and size.
     */
    fun onVideoProgress(allTime: Long) {
        val vast = vast ?: return
        // A zero or negative length leaves the bar empty.
        if (allTime > 0) {
            vast.progress = allTime.milliseconds
            viewCallback.onProgress(vast.progress, mraid?.timeout)
        }
        val size = activity.videoPlayerView.player?.videoSize
        // Only a size with both sides above zero replaces the screen-sized default. It is applied
        // at once only while the video is shown.
        if (size != null && size.width > 0 && size.height > 0) {
            videoSize = VideoSize(size.height, size.width)
            if (state is VideoState) updateViews(player = videoSize)
        }
        progressTimer.refresh()
    }

    /** The end of the video leads to the playable, if there is one. */
    fun onVideoCompleted() {
        val mraid = mraid
        // Ignored once the playable has started, or when there is no playable.
        if (state is VideoState && mraid != null) startAd(mraid)
    }

    /**
     * A click on the ad, at [x], [y] (fractions of the view) on the part [name]: it is reported,
     * and the store page opens when the ad has one.
     */
    fun handleClick(x: Float, y: Float, name: String) {
        showSession.trackTouch(x, y, name)
        showSession.reportClick()
        // The click is tracked and reported even when there is no store page.
        if (hasFile("store")) {
            scope.launch(coroutineContexts.mainContext) {
                router.navigate(StoreRoute(promoCache.getStoreFile(requestId)))
            }
        }
    }

    fun handleActionClick(event: String, name: String) {
        showSession.trackEvent(event, null)
        // An action click counts as a click at 0, 0.
        handleClick(0f, 0f, name)
    }

    fun trackError(event: String, error: Throwable) {
        showSession.trackEvent(event, error.message)
    }

    /**
     * Ends the show, telling its listener the ad is hidden, and the screen.
     */
    fun close() {
        synchronized(showSession) {
            val state = showSession.state
            // Checked under the session's lock, so a second close finds IdleShowState and tells no
            // one. The activity finishes either way.
            if (state !is IdleShowState) showSession.finish(state, "closed")
        }
        activity.finish()
    }

    /**
     * A file kind counts if the creative or any asset has that name.
     */
    private fun hasFile(name: String) = ad.creative.name == name || ad.assets.any { it.name == name }

    /** None while the activity is paused. */
    private fun currentProgress(): Progress? {
        if (!activity.resumed) return null
        return when (val state = state) {
            is VideoState -> if (state.vast.progress == Duration.ZERO) {
                null
            } else {
                // The position comes from the player, or 0 when there is no player.
                viewCallback.progress((activity.videoPlayerView.player?.currentPosition ?: 0L).milliseconds)
            }
            is PlayableState -> viewCallback.progress((vast?.progress ?: Duration.ZERO) + playTimer.duration)
            else -> null
        }
    }

    /**
     * Shows the seconds left, or the close button once none are; the next tick is when the
     * seconds change, while the activity is resumed.
     */
    private fun tickClose(): Duration? {
        // This is negative once the delay has passed.
        val left = closeDelay - stopwatch.duration
        if (left <= Duration.ZERO) {
            updateViews(closeButton = closeButton, timer = null)
            return null
        }
        // Rounds up: with 4,200 ms left, 5 seconds are shown.
        val seconds = (left.inWholeMilliseconds + 999) / 1000
        updateViews(closeButton = null, timer = TimerState(seconds))
        // The next tick comes when the shown count drops: with 4,200 ms left and 5 shown, in 200
        // ms. While paused the timer stops, until refresh restarts it.
        return if (activity.resumed) left - (seconds - 1).seconds else null
    }

    private val StopwatchTimer.duration: Duration
        get() = RawDurations.toDuration(elapsed()) as Duration

    /**
     * Runs its tick now and again after the delay the tick returns, until it returns null; refresh
     * starts it over.
     */
    inner class RefreshTimer(private val tick: () -> Duration?) {
        private var job: Job? = null

        fun refresh() {
            // The old loop is cancelled first, so only one loop runs per timer.
            job?.cancel()
            job = scope.launch(coroutineContexts.mainContext) {
                // A null tick ends the loop. Cancelling the job throws out of delay, which also
                // ends it.
                while (true) delay(tick() ?: break)
            }
        }
    }

    private companion object {
        /**
         * The side of the close area, in dp.
         */
        const val CLOSE_SIZE = 52
        val VIDEO_CLOSE_DELAY = 5.seconds
        val PLAYABLE_CLOSE_DELAY = 5.seconds
        val PLAYABLE_TIMEOUT = 30.seconds
    }
}
