package io.anyline2.wrapper

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanStartRequest
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptions
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptionsRotateButton
import io.anyline2.AssetUtil
import io.anyline2.Event
import io.anyline2.sdk.ScanViewAttributes
import io.anyline2.sdk.ScanViewConfigHolder
import io.anyline2.sdk.extension.provideDefaultScanViewInitializationParameters
import io.anyline2.view.ScanView
import io.anyline2.view.ScanViewLoadResult
import io.anyline2.wrapper.extensions.scanViewConfigJson
import kotlinx.coroutines.launch

/**
 * The scan screen of a wrapper scan: a ScanView running the requested config. It moves the scan
 * from Loading to Scanning once the ScanView has loaded, hands its results on, and ends the scan
 * through the view model.
 */
class WrapperScanFragment : Fragment(), WrapperScanFragmentInterface {

    companion object {
        const val scanFragmentTag = "WrapperScanFragment"

        /**
         * This finds the entry only if the transaction was added to the back stack under this tag.
         */
        fun isScanFragmentInBackStack(fm: FragmentManager): Boolean =
            (0 until fm.backStackEntryCount).any { fm.getBackStackEntryAt(it).name == scanFragmentTag }
    }

    internal val wrapperScanViewModel: WrapperScanViewModel by viewModels()
    private var scanView: ScanView? = null
    private var rotateButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Without Android ScanView attributes in the request, a default ScanView is built.
        val attributes = WrapperSessionProvider.currentWrapperScanContainer?.scanStartRequest?.platformOptions?.androidScanViewAttributes
        val scanView = attributes?.let { ScanView(context, ScanViewAttributes.fromScanViewAttributesConfig(it)) } ?: ScanView(context)
        this.scanView = scanView
        // The root is a FrameLayout because setupRotateButton adds the rotate button to it.
        return FrameLayout(context).apply { addView(scanView) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val container = WrapperSessionProvider.currentWrapperScanContainer ?: return
        val activity = requireActivity()
        (wrapperScanViewModel.defaultOrientationState as? WrapperScanViewModel.DefaultOrientationState.NotApplied)?.let {
            wrapperScanViewModel.defaultOrientationState = WrapperScanViewModel.DefaultOrientationState.Applied(activity.requestedOrientation)
        }
        // Only a Loading container moves to Scanning, and the ScanView starts only after a
        // successful load.
        scanView?.setOnScanViewLoaded(Event { result ->
            when (result) {
                is ScanViewLoadResult.Succeeded -> (container.state as? WrapperScanContainerState.Loading)?.let { loading ->
                    wrapperScanViewModel.scanViewConfiguration?.let { container.state = loading.start(it) }
                    scanView?.start()
                }
                is ScanViewLoadResult.Failed -> finishWithStatus(WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_FAILED, result.errorMessage)
            }
        })
        wrapperScanViewModel.scanViewConfigOptionsLiveData.observe(this) { onScanViewConfigOptionsChanged(it) }
        // Both collectors are cancelled with the fragment's lifecycle.
        lifecycleScope.launch { ScanStartCollector(container, this@WrapperScanFragment).collect() }
        // A StateFlow emits its current value at once, so the handler also receives null.
        lifecycleScope.launch { container.scanStopRequestStateFlow.collect { ScanStopHandler(this@WrapperScanFragment)(it) } }
    }

    /** Applies the request's ScanView config to the ScanView and wires its results. */
    internal fun updateViewConfigWithScanViewConfig(request: WrapperSessionScanStartRequest) {
        val scanView = scanView ?: return
        val container = WrapperSessionProvider.currentWrapperScanContainer ?: return
        try {
            // A config content string is preferred over the config path.
            val json = request.scanViewConfigContentString?.let { request.scanViewConfigJson() }
                ?: AssetUtil.getAnylineAssetsJson(requireContext(), request.scanViewConfigPath)
            val initializationParameters = request.scanViewInitializationParameters ?: provideDefaultScanViewInitializationParameters()
            // The config info is built before init. An exception from either ends the scan as
            // failed.
            val scanViewConfiguration = wrapperScanViewModel.setCurrentScanViewConfigInfo(
                ScanViewConfigHolder.fromJsonObject(requireContext(), json, initializationParameters)
            )
            scanView.init(json, initializationParameters)
            // Single and multiple results take the same path.
            scanView.scanViewPlugin.resultReceived = Event { onResults(listOf(it)) }
            scanView.scanViewPlugin.resultsReceived = Event { onResults(it) }
            scanView.onUIFeedbackOverlayViewClickedEvent = Event { pair ->
                (container.state as? WrapperScanContainerState.Scanning)?.onUIElementClicked(pair.second.element)
            }
            (container.state as? WrapperScanContainerState.Scanning)?.let {
                it.updateScanViewConfig(scanViewConfiguration)
                scanView.start()
            }
        } catch (e: Exception) {
            finishWithStatus(WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_FAILED, e.message)
        }
    }

    private fun onResults(results: List<io.anyline2.ScanResult>) {
        // Results are handled on the view's thread and dropped once the fragment has no view.
        view?.post {
            val scanning = WrapperSessionProvider.currentWrapperScanContainer?.state as? WrapperScanContainerState.Scanning ?: return@post
            scanning.onResults(results)
            if (scanning.isCompleted()) {
                finishWithStatus(WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_SUCCEEDED, null)
            }
        }
    }

    override fun onScanViewConfigOptionsChanged(scanViewConfigOptionsNullable: WrapperSessionScanViewConfigOptions?) {
        // Options without a rotate button remove any button shown before.
        if (scanViewConfigOptionsNullable?.rotateButton == null) {
            rotateButton?.let { (it.parent as? ViewGroup)?.removeView(it) }
            rotateButton = null
        } else {
            // A zero size gives the button no bottom margin.
            RotateButtonSetup(this)(Size(0, 0))
        }
    }

    /** A button below the flash button that turns the screen between portrait and landscape. */
    internal fun setupRotateButton(rotateButton: WrapperSessionScanViewConfigOptionsRotateButton, flashViewSize: Size?) {
        val root = view as? FrameLayout ?: return
        // The button is created and added only once and reused after that. Later calls only lay it
        // out again.
        val button = this.rotateButton ?: Button(requireContext()).apply {
            text = "Rotate"
            setOnClickListener {
                val activity = requireActivity()
                activity.requestedOrientation =
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            root.addView(this)
            this@WrapperScanFragment.rotateButton = this
        }
        // The bottom margin lifts the button above a flash button of the given height.
        button.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.START).apply { bottomMargin = flashViewSize?.height ?: 0 }
    }

    /** Ends the scan with the status and leaves the scan screen. */
    internal fun finishWithStatus(status: WrapperSessionScanResponse.WrapperSessionScanResponseStatus, message: String?) {
        // Scanning stops before the status is reported, so no result follows the response.
        scanView?.stop()
        wrapperScanViewModel.finishWrapperScanContainerStateWithStatus(status, message)
        val activity = activity ?: return
        (wrapperScanViewModel.defaultOrientationState as? WrapperScanViewModel.DefaultOrientationState.Applied)?.originalOrientation?.let {
            activity.requestedOrientation = it
        }
        // In its own activity the whole screen closes. Otherwise the back stack is popped through
        // the scan entry; isAdded guards parentFragmentManager, which throws for a detached
        // fragment.
        if (activity is WrapperScanActivity) {
            activity.finish()
        } else if (isAdded) {
            parentFragmentManager.popBackStack(scanFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
