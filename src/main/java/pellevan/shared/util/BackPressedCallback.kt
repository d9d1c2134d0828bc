package pellevan.shared.util

import android.app.Activity
import android.os.Build
import android.window.OnBackInvokedDispatcher

/**
 * Runs [onBack] for the back key or gesture of [activity], instead of closing it. The activity
 * calls [onBackPressed] from its own onBackPressed; from API 33 on, the callback is also
 * registered with the window, which takes the back gesture there when the app opts in to it.
 */
class BackPressedCallback(activity: Activity, private val onBack: () -> Unit) {
    init {
        // onBackInvokedDispatcher exists only from API 33 (TIRAMISU). Below that, onBack runs only
        // when the activity calls onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Nothing in this class unregisters the callback, so it stays for the activity's
            // lifetime.
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) { onBack() }
        }
    }

    fun onBackPressed() {
        onBack()
    }
}
