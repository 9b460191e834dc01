package io.anyline2.wrapper

import android.util.Size

/**
 * Configures the rotate button once the flash view has its measured size, pulling the config from
 * the view-model.
 */
internal class RotateButtonSetup(private val fragment: WrapperScanFragment) :
    (Size) -> Unit {
    // The size is read from the view-model's flash view size, not from the passed value
    override fun invoke(flashBitmapSize: Size) {
        // Nothing is set up when the options or their rotate button are null; the passed size is
        // ignored in favour of the view-model's current flash view size.
        fragment.wrapperScanViewModel.scanViewConfigOptionsLiveData.value?.rotateButton?.let {
            fragment.setupRotateButton(
                it,
                fragment.wrapperScanViewModel.flashViewSizeLiveData.value
            )
        }
    }
}
