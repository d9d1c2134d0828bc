package pellevan.saypromo.internal

import java.io.File

import kotlin.time.Duration

/**
 * How a part's close button behaves: what a close does besides closing, and where the button sits.
 */
internal class Behavior(val closeAction: CloseAction, val closePosition: ClosePosition)

internal sealed interface CloseAction

/** A close only closes. */
internal object PlainCloseAction : CloseAction

/** A close also counts as a click on the ad. */
internal object ClickCloseAction : CloseAction

/**
 * Whether the close button sits at the start or the end side.
 */
internal sealed interface ClosePosition

internal object StartClosePosition : ClosePosition

internal object EndClosePosition : ClosePosition

/**
 * The close button's icon: a cross ends the ad, an arrow moves on to the next part.
 */
internal sealed interface CloseIcon

/** The close ends the ad. */
internal object CrossCloseIcon : CloseIcon

/** The close moves on to the ad's next part. */
internal object ArrowCloseIcon : CloseIcon

/**
 * A part of the ad that AdViewModel.startAd shows. Its close button shows once [timer] has passed
 * in the part.
 */
internal sealed interface AdPart

/**
 * The video. [progress] is its length, zero until its player knows it.
 */
internal class VastPart(val behavior: Behavior, val store: StoreState?, val timer: Duration) : AdPart {
    /**
     * Set from the player's length in ms. The progress bar stays empty while it is zero.
     */
    var progress = Duration.ZERO
}

/**
 * The playable page; the progress bar gives it [timeout].
 */
internal class MraidPart(
    val timeout: Duration,
    val behavior: Behavior,
    val store: StoreState?,
    val timer: Duration,
) : AdPart

/**
 * The splash shown after the playable is closed.
 */
internal class EndCardPart(
    val splashButtonText: String,
    val splashTitle: String,
    val behavior: Behavior,
    val store: StoreState?,
)

/**
 * The part the screen shows.
 */
internal interface ScreenState

/**
 * Each screen state holds the part it shows.
 */
internal class VideoState(val vast: VastPart) : ScreenState

internal class PlayableState(val mraid: MraidPart) : ScreenState

/**
 * Carries its own close delay, besides the end card.
 */
internal class EndCardState(val endCard: EndCardPart, val timer: Duration) : ScreenState

// The view states have value equality: the activity skips a state equal to the one it shows.

/** [size] is the side of the close area in dp. */
internal data class CloseButtonState(val size: Int, val position: ClosePosition, val icon: CloseIcon)

internal data class SplashState(val buttonText: String, val title: String)

internal sealed interface StoreState

/**
 * A store panel with only a button, used with the video.
 */
internal data class GetButtonStoreState(val buttonText: String) : StoreState

/**
 * A store panel with a button, a title and an optional rating, used with the playable.
 */
internal data class NativeStoreState(val buttonText: String, val title: String, val rating: String?) : StoreState

/** The whole seconds left until the close button shows. */
internal data class TimerState(val seconds: Long)

/**
 * Everything the screen shows, as last applied.
 */
internal data class FinalState(
    val closeButton: CloseButtonState?,
    val player: SizeSpec?,
    val progress: Progress?,
    val splash: SplashState?,
    val store: StoreState?,
    val timer: TimerState?,
)

/**
 * Where the ad's screen leads.
 */
internal sealed interface Route

/**
 * An external URL that the activity opens.
 */
internal class OpenUrlRoute(val url: String) : Route

/** The cached store page, in SayPromoStoreActivity. */
internal class StoreRoute(val file: File) : Route

/**
 * Turns a route into a call on the activity that shows the ad.
 */
internal class Router(private val activity: SayPromoAdActivity) {
    fun navigate(route: Route) {
        when (route) {
            is OpenUrlRoute -> activity.openUrl(route.url)
            is StoreRoute -> activity.startActivity(StoreIntentFactory.createStoreIntent(activity, route.file))
        }
    }
}
