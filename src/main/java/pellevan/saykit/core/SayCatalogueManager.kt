/*
 * Connects the SDK to the shared CatalogueManager. Construction registers a callback that sends
 * each catalogue event as an analytics event, with its params as extra. show logs the request,
 * installs a shown callback in the static CatalogueManager.shownCallback slot, then runs
 * ShowCatalogueAction on the main dispatcher. Each show replaces that slot, so only the callback
 * from the latest show is wired in. trackOffer sends a catalogue_offer event with the source.
 */
package pellevan.saykit.core

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pellevan.saykit.SayKitSayCatalogShownCallback
import pellevan.shared.platform.CatalogueManager

internal class SayCatalogueManager(component: AppComponent2) : CatalogueComponent, SayCatalogueDependencies by component {
    val base: SayCatalogueDependencies = component

    init {
        DelegatingCatalogueProvider.setCatalogueEventCallback(CatalogueManager.EventCallback { name, params ->
            logCatalogueEvent(this@SayCatalogueManager, name, params)
        })
    }

    override suspend fun show(
        placement: String?,
        params: String?,
        callback: SayKitSayCatalogShownCallback?,
    ) {
        getLogger().log("[SayCatalogueManager][show] placement=$placement, params=$params")

        CatalogueManager.shownCallback = CatalogueManager.ShownCallback { shownPlacement ->
            callShownCallback(this@SayCatalogueManager, callback, shownPlacement)
        }

        withContext(getCoroutineContexts().getMainDispatcher()) {
            // A null placement is passed on as an empty string.
            ShowCatalogueAction(this@SayCatalogueManager, placement.orEmpty(), params).show()
        }
    }

    override fun trackOffer(source: String?) {
        getLogger().log("[SayCatalogueManager][trackOffer] source=$source")
        EventTracker.logEvent(getMetrics(), "catalogue_offer", extra = source)
    }

    companion object {
        private fun logCatalogueEvent(
            manager: SayCatalogueManager,
            event: String,
            params: String,
        ) {
            EventTracker.logEvent(manager.getMetrics(), event, extra = params)
        }

        private fun callShownCallback(
            manager: SayCatalogueManager,
            callback: SayKitSayCatalogShownCallback?,
            placement: String,
        ) {
            val message = "[SayCatalogueManager][callSayCatalogShownCallback] placement=$placement"
            manager.getLogger().log(message)

            // With no callback, the shown event is only logged.
            if (callback != null) {
                // The callback runs in a coroutine launched on the component's scope, so the
                // catalogue's shown notification returns without waiting for it.
                manager.getCoroutineScope().launch {
                    CatalogShownInvoker(callback, placement, manager, message).invoke()
                }
            }
        }
    }
}
