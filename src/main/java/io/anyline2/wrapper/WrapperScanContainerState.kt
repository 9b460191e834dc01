package io.anyline2.wrapper

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.plugin.result.ExportedScanResult
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanResultConfig
import io.anyline.wrapper.config.WrapperSessionScanResultExtraInfo
import io.anyline.wrapper.config.WrapperSessionScanResultsResponse
import io.anyline2.ScanResult
import io.anyline2.sdk.extension.convertToExportedScanResult
import io.anyline2.sdk.extension.deleteFiles
import java.io.File

/**
 * The wrapper session container can be in different states.
 * States provide valid transitions to other states.
 *
 * @property scanContainer contained [WrapperScanContainer], initial provided from the [WrapperSessionProvider].
 *
 */
sealed class WrapperScanContainerState(private val scanContainer: WrapperScanContainer) {
    /**
     * Each state overrides this with its own constructor property, and both hold the same
     * container.
     */
    open val wrapperScanContainer: WrapperScanContainer
        get() = scanContainer

    /**
     * Initial state from interface using [WrapperSessionProvider].
     * view was not yet created. Then container has not to be visible.
     */
    data class NotLoaded(override val wrapperScanContainer: WrapperScanContainer): WrapperScanContainerState(wrapperScanContainer) {

        private fun clearContainerIfFragmentAbsent(fm: FragmentManager, container: ViewGroup) {
            if (fm.findFragmentByTag(WrapperScanFragment.scanFragmentTag) == null &&
                !WrapperScanFragment.isScanFragmentInBackStack(fm)
            ) {
                // Runs only when no fragment with the scan tag is attached and none is left in the
                // back stack, so the container is never emptied while a scan view still shows.
                container.removeAllViews()
            }
        }

        fun load(): Loading {
            val context = wrapperScanContainer.wrapperSessionClient.context
            // clean folder
            val dirName = wrapperScanContainer.imageContainer.saved?.path

            // create the directory and clean it if necessary
            dirName?.let {
                // Ensures a trailing slash, e.g. "out/scans" becomes "out/scans/", while
                // "out/scans/" stays as it is.
                val outputFolder =
                    if (dirName.endsWith("/")) {
                        dirName
                    } else {
                        "$dirName/"
                    }

                val outputDirectory = File(outputFolder)
                // Creates missing parent folders too; it is harmless if the directory already
                // exists.
                outputDirectory.mkdirs()

                if (wrapperScanContainer.cleanStrategy == WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.CLEAN_FOLDER_ON_START_SCANNING) {
                    // Deletes only plain files; subfolders and their contents are kept. A null
                    // from listFiles, such as for an unreadable directory, skips the cleanup.
                    outputDirectory.listFiles()?.forEach { file -> if (file.isFile) file.delete() }
                }
            }

            // create and add a Fragment to the container
            val containerView = wrapperScanContainer.wrapperSessionClient.containerView
            var addedToContainer = false
            if (containerView != null) {
                var ctx: Context? = containerView.context
                // Views often hold a wrapped context, so base contexts are unwrapped until the
                // hosting FragmentActivity is found or the chain ends.
                while (ctx is ContextWrapper && ctx !is FragmentActivity) {
                    ctx = ctx.baseContext
                }
                val activity = ctx as? FragmentActivity
                    ?: throw Exception("FragmentActivity is required when using a container view.")
                val fragment = WrapperScanFragment()
                val fragmentManager = activity.supportFragmentManager

                fragmentManager.beginTransaction()
                    .add(fragment, WrapperScanFragment.scanFragmentTag)
                    .addToBackStack(WrapperScanFragment.scanFragmentTag)
                    .commit()
                // Runs the commit right away so the fragment's view can exist when it is read
                // below; without this, fragment.view would still be null.
                fragmentManager.executePendingTransactions()

                // Clears the container once the scan fragment is popped, so a stale scan view is
                // not left inside the host layout; the listener then removes itself.
                fragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
                    override fun onBackStackChanged() {
                        clearContainerIfFragmentAbsent(fragmentManager, containerView)
                        if (!fragment.isAdded) fragmentManager.removeOnBackStackChangedListener(this)
                    }
                })

                // When the fragment created no view, nothing is placed and the code falls back to
                // the activity below.
                fragment.view?.let { view ->
                    containerView.removeAllViews()
                    containerView.addView(view, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                    addedToContainer = true
                }
            }
            // Also reached when containerView is null, so a session always gets a scan screen
            // either embedded or as its own activity.
            if (!addedToContainer) {
                // open WrapperScanActivity when no fragment view was placed in a container
                val intent = Intent(context, WrapperScanActivity::class.java)
                // Needed because the context may not be an Activity; starting an activity from
                // other contexts requires a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                context.startActivity(intent)
            }

            return Loading(wrapperScanContainer)
        }

    }

    /**
     * Loading state started from [NotLoaded].
     * This state can be set in the first containers view but has not to be
     * to load the AnylineSDK to display the scan plugin separately.
     */
    data class Loading(override val wrapperScanContainer: WrapperScanContainer): WrapperScanContainerState(wrapperScanContainer) {

        /**
         * Each state returns its successor, so callers move through NotLoaded, Loading, Scanning
         * and Finished in this order.
         */
        fun start(scanViewConfig: ScanViewConfiguration): Scanning {
            return Scanning(wrapperScanContainer, scanViewConfig)
        }

        /**
         * Cancelling before scanning starts finishes with an empty result list, so dispose has no
         * files to delete.
         */
        fun cancel(status: WrapperSessionScanResponse.WrapperSessionScanResponseStatus, message: String? = null): Finished {
            WrapperSessionProvider.responseScanWithStatus(status, message)

            return Finished(wrapperScanContainer, emptyList())
        }

    }

    /**
     * Scanning state started from [Loading].
     * Used to respond the scans to user and to identify what information is already transferred.
     * The [scanViewConfig] that used to create the view can change during scanning.
     * The [collectedResults] forwarded to [WrapperSessionClientInterface.onScanResults] can increase over the time.
     *
     * @property scanViewConfig that is used to start the view and can change.
     */
    data class Scanning(override val wrapperScanContainer: WrapperScanContainer, private var scanViewConfig: ScanViewConfiguration): WrapperScanContainerState(wrapperScanContainer) {
        /**
         * Keeps every result sent during this session; stop uses it to choose the final status and
         * what Finished may delete.
         */
        private val collectedResults = mutableListOf<ExportedScanResult>()

        /**
         * The scan view configuration can change during scanning.
         * Accordingly, this can be mapped before calling this function.
         *
         * @param newScanViewConfig that should be started.
         */
        fun updateScanViewConfig(newScanViewConfig: ScanViewConfiguration) {
            // Later calls to isCompleted and onResults use the new config.
            scanViewConfig = newScanViewConfig
        }

        /**
         * Calculate if the scanning process is already done depending on the provided configuration.
         */
        fun isCompleted(): Boolean =
            // complete in cases of composite scan
            (scanViewConfig.viewPluginCompositeConfig != null) ||
                    // complete in cases of immediately resulting scans
                    (scanViewConfig.viewPluginConfig?.pluginConfig?.cancelOnResult == true)

        /**
         * Converts the scan results and forwards them to the
         * [WrapperSessionClientInterface.onScanResults] callback as [ExportedScanResult]s.
         *
         * @param scanResults are converted to [ExportedScanResult] before forwarding.
         */
        fun onResults(scanResults: List<ScanResult>) {
            // transform to expected ScanResult
            val exportedScanResults = scanResults.map { scanResult ->
                scanResult.convertToExportedScanResult(wrapperScanContainer.imageContainer, wrapperScanContainer.imageParameters)
            }

            // The extra info follows the current config, which may have changed through
            // updateScanViewConfig since scanning started.
            val scanResultExtraInfo = WrapperSessionScanResultExtraInfo().apply {
                viewPluginType =
                    if (scanViewConfig.viewPluginCompositeConfig != null) {
                        WrapperSessionScanResultExtraInfo.ViewPluginType.VIEW_PLUGIN_COMPOSITE
                    } else {
                        WrapperSessionScanResultExtraInfo.ViewPluginType.VIEW_PLUGIN
                    }
            }

            wrapperScanContainer.wrapperSessionClient.onScanResults(WrapperSessionScanResultsResponse().apply {
                scanResultConfig = wrapperScanContainer.wrapperSessionScanResultConfig
                this.exportedScanResults = exportedScanResults
                this.scanResultExtraInfo = scanResultExtraInfo
            })

            // Added after the client call so that stop sees every result already sent to the
            // client.
            collectedResults.addAll(exportedScanResults)
        }

        /**
         * Used to forward interactions from the within the scanned view to the user.
         * Identifies the clicked by [uiFeedbackElementConfig].
         * A click event can occur multiple times for a single view.
         *
         * @param uiFeedbackElementConfig the element config which is clicked.
         */
        fun onUIElementClicked(uiFeedbackElementConfig: UIFeedbackElementConfig) {
            wrapperScanContainer.wrapperSessionClient.onUIElementClicked(wrapperScanContainer.wrapperSessionScanResultConfig, uiFeedbackElementConfig)
        }

        /**
         * Stops scanning.
         * The status code can be used to describe the reason of stopped scanning.
         * This also can be used to notify user in case of invalid provided operation.
         *
         *  @param status can change dependent from current state of collected scans.
         */
        fun stop(status: WrapperSessionScanResponse.WrapperSessionScanResponseStatus, message: String? = null): Finished {
            val realStatus =
                if (status == WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED && collectedResults.isNotEmpty()) {
                    WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_SUCCEEDED
                } else {
                    status
                }

            WrapperSessionProvider.responseScanWithStatus(realStatus, message)

            // With the delete-on-finish strategy, dispose removes the result files right after the
            // response status is sent.
            return Finished(wrapperScanContainer, collectedResults).apply {
                dispose()
            }
        }

    }

    /**
     * Final state started from [Scanning] or [Loading].
     * Used to identify when it is permitted to change the container view.
     * Provides [dispose] method to delete the provided [exportedScanResultList] if
     * the clean strategy was set on the [wrapperSessionScanResultConfig].
     *
     * @property exportedScanResultList that were scanned and should deleted later.
     */
    data class Finished(override val wrapperScanContainer: WrapperScanContainer, private val exportedScanResultList: List<ExportedScanResult>): WrapperScanContainerState(wrapperScanContainer) {

        fun dispose() {
            // Only this clean strategy deletes files here; the folder-clean strategy acts in
            // NotLoaded.load instead.
            if (wrapperScanContainer.cleanStrategy == WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.DELETE_RESULT_FILES_ON_FINISH_SCANNING) {
                exportedScanResultList.forEach { exportedScanResult ->
                    exportedScanResult.deleteFiles()
                }
            }
        }

    }

}
