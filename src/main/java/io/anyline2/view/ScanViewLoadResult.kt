package io.anyline2.view

import io.anyline2.init.SdkInitializationState

/**
 * The result of loading the scan view: either failed or succeeded.
 */
sealed class ScanViewLoadResult {

    /**
     * The view could not be loaded.
     *
     * Reasons might be:
     * - the camera permission was denied ([cameraPermissionState] is [CameraPermissionState.Denied])
     * - the SDK was not initialized or its initialization failed ([sdkInitializationState] is [SdkInitializationState.NotInitialized])
     */
    data class Failed(
        val sdkInitializationState: SdkInitializationState,
        val cameraPermissionState: CameraPermissionState,
        val exception: Exception? = null
    ) : ScanViewLoadResult() {
        /**
         * The error message of the failed result.
         */
        val errorMessage: String?
            get() = if (cameraPermissionState == CameraPermissionState.Denied) {
                "Camera permission denied."
            } else if (sdkInitializationState is SdkInitializationState.NotInitialized) {
                // Permission denial takes precedence over SDK state; only when permission is not
                // denied is the last initialization error reported, falling back to a generic
                // message when there is none.
                sdkInitializationState.lastError?.let {
                    "SDK could not be initialized. (${it.exception})"
                } ?: "SDK was not initialized."
            } else {
                // When neither permission nor initialization explains the failure, the message
                // comes from the attached exception and is null if there is no exception.
                exception?.message
            }
    }

    /**
     * The view loaded successfully.
     */
    object Succeeded : ScanViewLoadResult()
}
