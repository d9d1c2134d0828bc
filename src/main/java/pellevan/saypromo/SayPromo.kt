package pellevan.saypromo

import java.util.UUID

import com.google.gson.Gson

import kotlinx.coroutines.launch

import pellevan.saypromo.internal.AdRequest
import pellevan.saypromo.internal.AdScreenController
import pellevan.saypromo.internal.CoreDependencies
import pellevan.shared.util.throwIfCancel

/**
 * The cross-promo SDK, made once with the host's dependencies. A bidder gets the token; the bid
 * response it answers with is the URL of the ad data on the promo server, which load fetches with
 * the ad's files.
 */
class SayPromo(dependencies: CoreDependencies) {
    /**
     * Building a SayPromo replaces the shared instance, so a second SayPromo redirects the
     * activities' get() to its graph.
     */
    private val component = SayPromoComponent(dependencies).also { SayPromoComponent.instance = it }

    object Version {
        const val name = "10.2"
    }

    /**
     * The token is the JSON of the parameters every ad request carries (ids, app and SDK version).
     */
    fun getToken(callback: SayPromoTokenCallback) {
        // The token waits for loadState, which waits for the previous run's cache cleanup.
        component.scope.launch(component.coroutineContexts.value.mainContext) {
            val token = try {
                Gson().toJson(component.loadState().adConfig)
            } catch (e: Throwable) {
                throwIfCancel(e)
                callback.onError(e.toString())
                return@launch
            }
            callback.onSuccess(token)
        }
    }

    /**
     * Starts loading the ad of [bidResponse] (its data URL); [callback] hears the result within the
     * load timeout. The ad returned can be shown after onSuccess.
     */
    fun load(placement: String, bidResponse: String, callback: SayPromoAdLoadCallback): SayPromoAd {
        // Each load gets a fresh random id, so two loads of one placement are separate requests.
        val request = AdRequest(UUID.randomUUID().toString(), placement, bidResponse)
        return AdScreenController(component, request, callback).also { it.start() }
    }
}
