/*
 * Keeps a non-cancelable loader dialog over whichever activity is resumed, for as long as invoke
 * runs. Each pass waits for a resumed activity and shows a dialog on it that draws behind the
 * system bars. It then waits until another activity or null is reported and dismisses the dialog
 * before the next pass. Cancellation also dismisses the dialog, through the finally block.
 */
package pellevan.saykit.core

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import androidx.core.view.WindowCompat
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import pellevan.saykit.R
import pellevan.shared.util.checkIsActive

internal class LoaderDialogShower(
    private val popup: LoaderPopup
) {
    @SuppressLint("InflateParams")
    suspend fun invoke() {
        while (true) {
            val activity = popup.components.activityTracker.resumedFlow.filterNotNull().first()

            checkIsActive()
            val view = LayoutInflater.from(activity).inflate(R.layout.sk_loader, null)

            val dialog = Dialog(activity, R.style.sk_loader)
            dialog.setCancelable(false)
            dialog.setContentView(view)
            dialog.window!!.apply {
                WindowStyler.applyCutoutMode(this)
                WindowCompat.setDecorFitsSystemWindows(this, false)
            }
            dialog.show()

            try {
                // Compares by identity, so a second report of the same activity does not end this
                // pass.
                popup.components.activityTracker.resumedFlow.first { it !== activity }
            } finally {
                DialogUtils.dismissSafely(dialog)
            }
        }
    }
}
