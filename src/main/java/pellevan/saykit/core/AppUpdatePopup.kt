/*
 * Shows an update dialog that cannot be cancelled, and turns its button presses into a cold
 * Flow<Unit>. show builds a channelFlow and hands its producer scope to AppUpdateProducerJob,
 * which moves to the main dispatcher and runs DialogShowLoop. createDialog wires that same
 * producer scope into the button's click listener. onButtonClick logs the click and sends Unit
 * into the channel. Each collection of the returned flow starts its own producer and dialog.
 */
package pellevan.saykit.core

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import pellevan.saykit.R

internal class AppUpdatePopup(
    dependencies: CoroutineScopeProvider,
) : AppUpdatePopupApi, CoroutineScopeProvider by dependencies {

    /**
     * Public so that AppUpdateProducerJob and onButtonClick can reach the coroutine contexts and
     * the logger through the popup.
     */
    val dependencies: CoroutineScopeProvider = dependencies

    override fun show(title: String, description: String, buttonText: String): Flow<Unit> = channelFlow {
        with(AppUpdateProducerJob(this@AppUpdatePopup, title, description, buttonText)) { run() }
    }

    fun createDialog(
        producerScope: ProducerScope<Unit>,
        activity: Activity,
        title: String,
        description: String,
        buttonText: String,
    ): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.sk_app_update, null)
        val dialog = Dialog(activity, R.style.sk_app_update)
        // Back presses and outside taps do not dismiss the dialog, so the button is the only way
        // to react to it.
        dialog.setCancelable(false)

        dialog.setContentView(view)
        val window = dialog.window!!
        WindowStyler.applyCutoutMode(window)
        // Lets the window draw edge to edge, under the cutout area set by the line above.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The cast relies on setContentView placing the view in a FrameLayout content container;
        // any other params type would throw ClassCastException.
        val lp = view.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.CENTER
        val maxWidth = activity.resources.getDimensionPixelSize(R.dimen.sk_app_update_width_max)
        // Uses the smaller of the screen width and the max dimension, e.g. a 1080 px screen with a
        // 900 px max gives 900 px.
        lp.width = Math.min(activity.resources.displayMetrics.widthPixels, maxWidth)

        view.findViewById<TextView>(R.id.sk_app_update_button).apply {
            text = buttonText
            setOnClickListener { onButtonClick(this@AppUpdatePopup, producerScope, it) }
        }
        view.findViewById<TextView>(R.id.sk_app_update_description).text = description
        view.findViewById<TextView>(R.id.sk_app_update_title).text = title

        return dialog
    }

    companion object {
        @JvmStatic
        fun onButtonClick(popup: AppUpdatePopup, channel: SendChannel<Unit>, view: View) {
            popup.dependencies.logger.debug("[AppUpdatePopup][onButtonClick]")
            // trySend does not suspend and its result is ignored, so a failed send drops the click
            // without error.
            channel.trySend(Unit)
        }
    }
}
