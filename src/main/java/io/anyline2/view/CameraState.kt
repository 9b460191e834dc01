/*
 * Describes camera readiness: NotReady and Error carry the permission state, while Ready wraps a
 * camera controller.
 */
package io.anyline2.view

import android.util.Size
import io.anyline2.camera.CameraController

sealed class CameraState() {
    data class NotReady(val cameraPermissionState: CameraPermissionState) : CameraState()
    data class Ready(
        @get:JvmName("cameraController") internal val cameraController: CameraController
    ) : CameraState() {
        /**
         * Built anew from the controller's current frame width and height on each read, not
         * cached.
         */
        val frameSize: Size
            get() = Size(cameraController.frameWidth, cameraController.frameHeight)
    }

    data class Error(val cameraPermissionState: CameraPermissionState, val exception: Exception? = null) : CameraState()
}
