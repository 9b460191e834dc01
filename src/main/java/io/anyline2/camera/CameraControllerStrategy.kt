/*
 * Chooses the camera backend (legacy Camera1, CameraX or an app-supplied custom camera) and pairs
 * it with an ImageReceiverConfig giving the frame format and whether frames are processed
 * synchronously. fromScanViewConfigHolder derives the choice from the scan view config and
 * attributes.
 */
package io.anyline2.camera

import android.content.Context
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import io.anyline.plugin.config.ScanViewAttributesConfig
import io.anyline2.sdk.ScanViewConfigHolder
import io.anyline2.sdk.extension.defaultLensFacing
import io.anyline2.sdk.extension.isCameraXRequired
import io.anyline2.sdk.extension.isFastProcessModeEnabled
import io.anyline2.sdk.extension.isViewPluginCompositeParallel

sealed class CameraControllerStrategy(@get:JvmName("imageReceiverConfig") internal val imageReceiverConfig: ImageReceiverConfig, ) {
	/**
	 * Camera1 always gets RGB frames with synchronous processing off.
	 */
	object Camera1 : CameraControllerStrategy(ImageReceiverConfig(defaultImageReceiverConfigFormat, false))

	data class CameraX(
		val optimalFormat: ImageReceiverConfigFormat,
		val optimalSyncFrameProcessing: Boolean = true
	): CameraControllerStrategy(ImageReceiverConfig(optimalFormat, optimalSyncFrameProcessing, materializeFrameBeforeProcessing = true))

	data class CameraCustom(val customCameraInterface: CustomCameraInterface): CameraControllerStrategy(ImageReceiverConfig(customCameraInterface.imageReceiverConfigFormat, false))
	companion object {
		private val defaultImageReceiverConfigFormat: ImageReceiverConfigFormat.RGB = ImageReceiverConfigFormat.RGB

		@JvmStatic
		@JvmName("defaultStrategy")
		fun defaultStrategy(): CameraControllerStrategy = CameraX(defaultImageReceiverConfigFormat, true)

		@JvmStatic
		@OptIn(ExperimentalCamera2Interop::class)
		@JvmName("fromScanViewConfigHolder")
		fun fromScanViewConfigHolder(
			context: Context,
			scanViewConfigHolder: ScanViewConfigHolder,
			scanViewAttributesConfig: ScanViewAttributesConfig?,
		): CameraControllerStrategy {

			val scanViewConfig = scanViewConfigHolder.scanViewConfig

			// Fast process mode asks for YUV frames, gray-only unless native barcode scanning is
			// enabled; otherwise the format falls back to RGB below.
			val imageReceiverConfigFormat = if (scanViewConfig.isFastProcessModeEnabled()) {
				ImageReceiverConfigFormat.YUV(
					!scanViewConfigHolder.optionsConfigOrDefault.isNativeBarcodeScanningEnabled
				)
			} else {
				null
			}

			// Frames are processed synchronously unless the view plugin composite runs in
			// parallel.
			val useSyncImageProcessing = !scanViewConfig.isViewPluginCompositeParallel()

			// Order matters: a CameraX requirement from the config or the format wins, then
			// useCameraX, which still falls back to Camera1 on legacy-level hardware for the
			// default lens. Example: fast mode off with useCameraX on a non-legacy device gives
			// CameraX(RGB, sync).
			return when {
				scanViewConfig.cameraConfig.isCameraXRequired || imageReceiverConfigFormat?.isCameraXRequired() == true -> CameraX(imageReceiverConfigFormat ?: defaultImageReceiverConfigFormat, useSyncImageProcessing)

				scanViewAttributesConfig?.useCameraX == true -> {
					val isLegacyHardwareLevel = CameraFeaturesX.isLegacyHardwareLevel(context, scanViewConfig.cameraConfig?.defaultLensFacing())
					if (isLegacyHardwareLevel) {
						Camera1
					} else {
						CameraX(imageReceiverConfigFormat ?: defaultImageReceiverConfigFormat, useSyncImageProcessing)
					}
				}

				else -> Camera1
			}
		}

		@JvmStatic
		@JvmName("fromCustomCameraInterface")
		fun fromCustomCameraInterface(customCameraInterface: CustomCameraInterface): CameraControllerStrategy = CameraCustom(customCameraInterface)
	}
}
