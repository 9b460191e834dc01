/*
 * Keeps the process-wide monitoring setup in one object. initialize passes a network
 * implementation to the MonitoringController singleton, then starts a watcher that pushes
 * connectivity changes into it. reset stops the watcher, resets the controller and clears all
 * three references.
 */
package io.anyline2

import android.content.Context
import io.anyline2.core.LicenseException
import io.anyline2.core.MonitoringController
import io.anyline2.core.PluginException
import io.anyline2.di.reporting.NetworkInterfaceProvider
import io.anyline2.reporting.ConnectionState
import io.anyline2.reporting.NetworkImplementation
import io.anyline2.reporting.NetworkStateWatcher

object MonitoringManager {

    private var networkImplementation: NetworkImplementation? = null

    private var monitoringController: MonitoringController? = null

    private var networkStateWatcher: NetworkStateWatcher? = null

    @Throws(LicenseException::class, PluginException::class)
    fun initialize(context: Context) {
        networkImplementation = NetworkInterfaceProvider.provideNetworkInterface()
        val controller = MonitoringController.getInstance()
        // The controller is stored only after its initialize call returns, so if that call throws,
        // monitoringController is not replaced.
        controller.initialize(networkImplementation, false)
        monitoringController = controller
        networkStateWatcher = NetworkStateWatcher(
            context,
            { connectionState ->
                monitoringController?.connectionState = if (connectionState == ConnectionState.On) 1 else 0
            },
            ConnectionState.On
        )
    }

    fun reset() {
        // The watcher is stopped before the controller is reset, the reverse of the order used in
        // initialize.
        networkStateWatcher?.reset()
        networkStateWatcher = null
        monitoringController?.reset()
        monitoringController = null
        networkImplementation = null
    }
}
