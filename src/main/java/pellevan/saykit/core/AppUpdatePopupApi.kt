package pellevan.saykit.core

import kotlinx.coroutines.flow.Flow

/**
 * The app-update popup: shown while the flow is collected, it emits once per button click.
 */
internal interface AppUpdatePopupApi {
    /**
     * The three texts stay fixed for one showing; changing them takes a new call.
     */
    fun show(title: String, description: String, buttonText: String): Flow<Unit>
}
