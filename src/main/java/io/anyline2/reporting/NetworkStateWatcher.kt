/*
 * Reports whether a Wi-Fi or cellular network with internet access is connected, calling
 * onConnectionStateChange once at construction and again each time a network is gained or lost.
 * Connected networks are kept by their string form in connectedNetworks. A null list means nothing
 * is tracked, and then the fallback state, if there is one, is reported instead. reset unregisters
 * the callback and returns to that untracked state.
 */
package io.anyline2.reporting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkStateWatcher(
    context: Context,
    private val onConnectionStateChange: (ConnectionState) -> Unit,
    private val fallbackConnectionState: ConnectionState?
) : ConnectivityManager.NetworkCallback() {

    private var connectedNetworks: ArrayList<String>? = null
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        // With two transport types added, a network using either of them matches.
        val networkRequest: android.net.NetworkRequest = android.net.NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // Networks are only tracked when the state may be watched; otherwise the fallback state is reported
        val permissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // The list exists before registering, so a network already connected, reported at
            // once through onAvailable, is tracked.
            connectedNetworks = ArrayList()
            connectivityManager.registerNetworkCallback(networkRequest, this)
        }
        // With tracking on and no network reported yet, this sends Off; without the permission it
        // sends the fallback, or nothing when the fallback is null.
        dispatchConnectionState()
    }

    private fun dispatchConnectionState() {
        // The elvis branch runs only when the list is null, because also returns its non-null
        // receiver. Example: two networks connected gives On, losing one still gives On, and
        // losing both gives Off.
        connectedNetworks?.also {
            onConnectionStateChange(if (it.isEmpty()) { ConnectionState.Off } else { ConnectionState.On})
        }?:also {
            fallbackConnectionState?.let { state ->
                onConnectionStateChange(state)
            }
        }
    }

    fun reset() {
        // Only a registered callback (tracked networks) may be unregistered.
        if (connectedNetworks != null) {
            connectivityManager.unregisterNetworkCallback(this)
        }
        connectedNetworks?.clear()
        connectedNetworks = null
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        connectedNetworks?.add(network.toString())
        dispatchConnectionState()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        connectedNetworks?.remove(network.toString())
        dispatchConnectionState()
    }
}
