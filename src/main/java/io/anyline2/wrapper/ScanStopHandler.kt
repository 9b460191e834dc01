package io.anyline2.wrapper

import io.anyline.wrapper.config.WrapperSessionScanResponse
import io.anyline.wrapper.config.WrapperSessionScanStopRequest

/** Reacts to scan-stop events and finishes the activity with a SCAN_ABORTED status. */
internal class ScanStopHandler(private val fragment: WrapperScanFragment) :
    (WrapperSessionScanStopRequest?) -> Unit {
    /**
     * A null stop request is ignored, so the activity keeps running; only a non-null request
     * finishes it with SCAN_ABORTED and its message.
     */
    override fun invoke(stopRequest: WrapperSessionScanStopRequest?) {
        stopRequest?.let {
            fragment.finishWithStatus(
                WrapperSessionScanResponse.WrapperSessionScanResponseStatus.SCAN_ABORTED,
                it.message
            )
        }
    }
}
