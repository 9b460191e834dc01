/*
 * A ViewModel that holds the state of one wrapper scan screen. It exposes the parsed scan view
 * options and the flash view size as read-only LiveData, and it keeps the current
 * ScanViewConfiguration and the default orientation state as plain properties.
 * setCurrentScanViewConfigInfo stores a holder's config and publishes its options. When the
 * ViewModel is cleared, finishWrapperScanContainerStateWithStatus ends the scan of the provider's
 * current container with SCAN_ABORTED and writes the resulting state back to that container.
 */
package io.anyline2.wrapper

import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.anyline.plugin.config.ScanViewConfiguration
import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptions
import io.anyline2.sdk.ScanViewConfigHolder
import io.anyline2.wrapper.extensions.getWrapperSessionScanViewConfigOptionsFromJsonObject

class WrapperScanViewModel : ViewModel(){
    /**
     * Both variants carry the orientation recorded before the default was set, so it can still be
     * read once the state moves from NotApplied to Applied.
     */
    sealed class DefaultOrientationState(open val originalOrientation: Int?) {
        data class NotApplied(override val originalOrientation: Int?): DefaultOrientationState(originalOrientation)
        data class Applied(override val originalOrientation: Int?): DefaultOrientationState(originalOrientation)
    }

    /**
     * Only this class writes the options; observers get the read-only view below.
     */
    private val scanViewConfigOptionsMutableLiveData = MutableLiveData<WrapperSessionScanViewConfigOptions?>()
    val scanViewConfigOptionsLiveData: LiveData<WrapperSessionScanViewConfigOptions?> = scanViewConfigOptionsMutableLiveData

    private val flashViewSizeMutableLiveData = MutableLiveData<Size?>()
    val flashViewSizeLiveData: LiveData<Size?> = flashViewSizeMutableLiveData


    /**
     * Stays null until setCurrentScanViewConfigInfo has been called.
     */
    var scanViewConfiguration: ScanViewConfiguration? = null


    /**
     * Tracks whether the default orientation has been set and what the original orientation was
     */
    var defaultOrientationState: DefaultOrientationState = DefaultOrientationState.NotApplied(null)


    /**
     * The config is stored and returned at once, but the options reach observers later, because
     * postValue delivers them asynchronously on the main thread.
     */
    internal fun setCurrentScanViewConfigInfo(scanViewConfigHolder: ScanViewConfigHolder): ScanViewConfiguration{
        scanViewConfiguration = scanViewConfigHolder.scanViewConfig

        scanViewConfigHolder.originalOptionsJsonObject?.let {
            scanViewConfigOptionsMutableLiveData.postValue(getWrapperSessionScanViewConfigOptionsFromJsonObject(it))
        } ?: run {
            // Posting null when the holder has no original options JSON keeps observers from
            // holding on to the options of an earlier config.
            scanViewConfigOptionsMutableLiveData.postValue(null)
        }
        return scanViewConfigHolder.scanViewConfig
    }

    internal fun setCurrentFlashViewRect(flashViewSize: Size?){
        // Unlike the options, the size is set synchronously, so this has to run on the main thread
        // as LiveData requires.
        flashViewSizeMutableLiveData.value = flashViewSize
    }

    override fun onCleared() {
        // Ends any scan still loading or running before the ViewModel goes away, so the container
        // does not stay in an active state.
        finishWrapperScanContainerStateWithStatus(WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED)
        super.onCleared()

    }

    internal fun finishWrapperScanContainerStateWithStatus(status: WrapperSessionScanResponse.WrapperSessionScanResponseStatus, message: String? = null){
        // With no current container the state is null and falls through to the no-op branch.
        when(val state = WrapperSessionProvider.currentWrapperScanContainer?.state){
            is WrapperScanContainerState.Loading -> {
                // A Loading container is cancelled and a Scanning one is stopped; in both cases
                // the returned state is assigned back to the container.
                val cancelledState = state.cancel(status = status, message = message)
                WrapperSessionProvider.currentWrapperScanContainer?.state = cancelledState
            }
            is WrapperScanContainerState.Scanning -> {
                val cancelledState = state.stop(status = status, message = message)
                WrapperSessionProvider.currentWrapperScanContainer?.state = cancelledState
            }
            else -> {
                // nothing to stop in any other state
            }
        }
    }
}
