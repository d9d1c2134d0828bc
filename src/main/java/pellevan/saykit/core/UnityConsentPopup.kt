/*
 * Shows a non-cancellable consent dialog inflated from a layout and exposes the user's actions as
 * a flow. Each privacy click sends Unit, and the OK button closes the channel, which ends the
 * flow. The OK button stays disabled until the accept toggle is selected, so the flow can only end
 * after the user has ticked accept. createDialog wires all of these listeners to the ProducerScope
 * it is given.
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import pellevan.saykit.R

internal class UnityConsentPopup(val host: ComponentContainer) : CoroutineComponents by host {

    /**
     * Shows the dialog on the resumed activity; the flow emits on each privacy click and ends when
     * the dialog is accepted.
     */
    fun show(title: String, description: String, acceptText: String, okText: String, privacyText: String): Flow<Any?> =
        channelFlow {
            // Here this is the channelFlow's ProducerScope. The sends and the close that the
            // dialog's listeners perform through it are what collectors of the returned flow
            // observe.
            UnityConsentPopupFlow(this@UnityConsentPopup, title, description, acceptText, okText, privacyText).invoke(this)
        }

    fun createDialog(
        scope: ProducerScope<Unit>,
        activity: Activity,
        title: String,
        description: String,
        acceptText: String,
        okText: String,
        privacyText: String,
    ): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.sk_consent_unity, null)
        val dialog = Dialog(activity, R.style.sk_consent_unity)
        // Back presses and outside taps cannot dismiss the dialog, so the OK button is the only
        // listener here that ends the flow.
        dialog.setCancelable(false)
        dialog.setContentView(view)

        val dialogWindow = dialog.window!!
        WindowStyler.applyCutoutMode(dialogWindow)
        // The decor no longer fits system windows, so the content can draw under the system bars,
        // with cutout handling applied by WindowStyler.
        WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)

        (view.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER

            val resources = activity.resources
            val widthMax = resources.getDimensionPixelSize(R.dimen.sk_consent_unity_width_max)
            val widthParent = resources.displayMetrics.widthPixels
            // The width is the smaller of the screen width and the dimension cap. For example, a
            // 1080 px screen with a 900 px cap gives 900, while a 720 px screen gives 720.
            width = minOf(widthParent, widthMax)
        }

        view.findViewById<TextView>(R.id.sk_consent_unity_title).run {
            text = title
        }

        view.findViewById<TextView>(R.id.sk_consent_unity_description).run {
            text = description
        }

        // The accept toggle, its icon and the OK button all start unselected or disabled, and
        // toggleAccept then flips all three together.
        val acceptButtonIcon = view.findViewById<View>(R.id.sk_consent_unity_icon_accept)
        acceptButtonIcon.isSelected = false

        val acceptButton = view.findViewById<TextView>(R.id.sk_consent_unity_button_accept).apply {
            isSelected = false
            text = acceptText
        }

        val okButton = view.findViewById<TextView>(R.id.sk_consent_unity_button_ok).apply {
            isEnabled = false
            text = okText

            // This listener can only fire once accept is selected, because toggleAccept drives the
            // button's isEnabled.
            setOnClickListener { view ->
                onAcceptButtonClick(scope, view)
            }
        }

        acceptButton.setOnClickListener { view ->
            toggleAccept(acceptButton, acceptButtonIcon, okButton, view)
        }

        view.findViewById<TextView>(R.id.sk_consent_unity_privacy).run {
             text = privacyText
             setOnClickListener { view ->
                 onPrivacyButtonClick(scope, view)
             }
        }

        return dialog
    }

    private fun onPrivacyButtonClick(scope: ProducerScope<Unit>, view: View) {
        logger.log("[UnityConsentPopup][onPrivacyButtonClick]")
        // trySend does not suspend inside the click listener. If the channel cannot take the
        // value, for example after it has closed, the click is simply dropped.
        scope.trySend(Unit)
    }

    private fun onAcceptButtonClick(scope: ProducerScope<Unit>, view: View) {
        logger.log("[UnityConsentPopup][onAcceptButtonClick]")
        // Closing the producer scope's channel completes the collector's flow normally.
        scope.close()
    }

    private fun toggleAccept(
        button: TextView,
        buttonIcon: View,
        okButton: TextView,
        view: View
    ) {
        // The first tap sets all three to true and enables OK. A second tap sets them back to
        // false and disables OK again.
        val newSelected = !button.isSelected
        buttonIcon.isSelected = newSelected
        button.isSelected = newSelected
        okButton.isEnabled = newSelected
    }
}
