/*
 * Tracks, as a StateFlow, whether the device has internet over cellular or Wi-Fi. On construction
 * it reads the current state and then registers itself as a ConnectivityManager callback. Each of
 * the three overridden callbacks re-evaluates the active network with hasConnection and writes the
 * answer to connectionState. Because StateFlow ignores equal values, collectors see only changes.
 */
package pellevan.saykit.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow

internal class NetworkStateMonitor(
    val owner: AppComponent2,
) : ConnectivityManager.NetworkCallback(), SettingsStore, SessionTracker, LoggingContext by owner {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * This is declared after connectivityManager because properties initialize in order and
     * createConnectionState queries it. The init block registers the callback only once this flow
     * exists.
     */
    val connectionState: MutableStateFlow<Boolean> = createConnectionState()

    init {
        val requestBuilder = NetworkRequest.Builder()
        requestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        connectivityManager.registerNetworkCallback(requestBuilder.build(), this)
    }

    fun createConnectionState(): MutableStateFlow<Boolean> {
        val hasConnection = hasConnection()
        logger.log("[ConnectionInfo][createMutableStateFlow] hasConnection=$hasConnection")
        return MutableStateFlow(hasConnection)
    }

    fun hasConnection(): Boolean {
        // This checks the default active network, not the one passed to a callback. An Ethernet
        // network with internet yields false, since it is neither cellular nor Wi-Fi.
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == false) return false

        val hasCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        val hasWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        return hasCellular || hasWifi
    }

    override fun onAvailable(network: Network) {
        val hasConnection = hasConnection()
        logger.log("[ConnectionInfo][onAvailable] hasConnection=$hasConnection")
        connectionState.value = hasConnection
    }
    
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val hasConnection = hasConnection()
        logger.log("[ConnectionInfo][onCapabilitiesChanged] hasConnection=$hasConnection")
        connectionState.value = hasConnection
    }

    /**
     * The state is re-evaluated rather than set to false, because another network may still be
     * active. Losing Wi-Fi while cellular is the active network keeps the value true.
     */
    override fun onLost(network: Network) {
        val hasConnection = hasConnection()
        logger.log("[ConnectionInfo][onLost] hasConnection=$hasConnection")
        connectionState.value = hasConnection
    }
}
