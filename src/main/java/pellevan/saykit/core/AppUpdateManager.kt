package pellevan.saykit.core

import kotlinx.coroutines.launch

/**
 * Shows the app-update popup when the config asks for it; each click of its button opens the
 * app's store page (AppUpdateClickCollector).
 */
internal class AppUpdateManager(@JvmField val component: ServicesWithLocalizer) {
    fun showUpdatePopup() {
        component.logger.log("[AppUpdateManager][show]")
        // The texts are resolved once, here, so a language change while the popup shows does not
        // update them.
        val localizer = component.localizer
        val title = LocalizationUtils.getLocalizedText(localizer, "app_update_popup_title")
        val description = LocalizationUtils.getLocalizedText(localizer, "app_update_popup_text")
        val buttonText = LocalizationUtils.getLocalizedText(localizer, "app_update_popup_button")
        // The popup cannot be closed, so it is collected apart from the init that asked for it.
        ServiceLocator.coroutineScope.value.launch {
            // Each emitted Unit is one button click, so the collector runs once per click.
            component.updateInfoProvider.show(title, description, buttonText).collect(AppUpdateClickCollector(this@AppUpdateManager))
        }
    }
}
