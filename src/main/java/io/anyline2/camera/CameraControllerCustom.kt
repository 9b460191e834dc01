/*
 * Adapts an app-supplied CustomCameraInterface to the CameraController contract. The app opens and
 * closes its own camera, reports image attributes and pushes frames in; this controller wraps each
 * frame as a YUV or ARGB image and hands it to the image listener. Construction attaches a
 * connector to the interface and takes the preview view from it. onImageAttributesChanged must run
 * before the first onImageAvailable, or that call throws. Zoom, focal length and autofocus are
 * fixed values or no-ops.
 */
package io.anyline2.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.Image
import android.util.Pair
import android.util.Size
import android.view.View
import androidx.lifecycle.LifecycleOwner
import io.anyline.plugin.config.ViewPluginConfig
import io.anyline2.model.AnylineArgbImage
import io.anyline2.model.AnylineYuvImage

internal class CameraControllerCustom(
	lifecycleOwner: LifecycleOwner,
	preferredCameraConfig: CameraConfig,
	private val customCameraInterface: CustomCameraInterface
) : CameraController(preferredCameraConfig) {

	var currentImageAttributes: CustomCameraInterface.ImageAttributes? = null
		set(value) {
			field = value
			value?.imageSize?.let {
				updatePreviewSize(it)
			}
		}
	private val imageReceiver = ImageReceiver()

	init {
		this.preferredCameraConfig.lensFacing = getCameraLensFacing()
		this.preferredCameraConfig.useDeviceOrientationToDefineAspect = false
		cameraConfig = this.preferredCameraConfig
		cameraFeatures = customCameraInterface.customCameraFeatures
		// The connector lets the interface call back into this controller; releaseCamera clears it
		// and opening sets it again.
		customCameraInterface.cameraConnector = CustomCameraInterface.CustomCameraConnector(this)
		previewView = customCameraInterface.onCreatePreviewView()
	}

	private fun updatePreviewSize(size: Size) {
		// The frame size becomes the reported image size, and the scale is recomputed against the
		// preview view's current width and height.
		cameraConfig?.frameSize = CameraSize(size)
		updateScale(previewView.context, previewView.width, previewView.height)
		// The parent layout is requested after a post, so it runs once the view has taken in the
		// new scale; a view that was taken off screen meanwhile has no parent to lay out.
		previewView.post {
			previewView.parent?.requestLayout()
		}
	}

	fun onImageAttributesChanged(imageAttributes: CustomCameraInterface.ImageAttributes) {
		currentImageAttributes = imageAttributes
	}

	// Used when the RGB plane buffer is not direct
	private lateinit var bitmapBuffer: Bitmap

	@Throws(CustomCameraInterface.CameraInterfaceImageException::class)
	fun onImageAvailable(image: Image) {
		// Frames are dropped without error while there is no listener or the listener is inactive.
		val imageListener = this.imageListener ?: return
		if (!imageListener.isActive()) return
		val imageAttributes = currentImageAttributes
			?: throw CustomCameraInterface.CameraInterfaceImageException("ImageAttributes not set. Did you forget to call onImageAttributesChanged()?")

		val rotationDegrees = imageAttributes.rotationDegrees
		// Example: a 1920x1080 image with rotation 90 becomes width 1080 and height 1920, while
		// rotation 0 or 180 keeps 1920x1080.
		val isWidthHeightFlipped = rotationDegrees == 90 || rotationDegrees == 270
		val width = if (isWidthHeightFlipped) image.height else image.width
		val height = if (isWidthHeightFlipped) image.width else image.height

		val imageReceiverConfigFormat = customCameraInterface.imageReceiverConfigFormat

		val rawImage = when(imageReceiverConfigFormat) {
			is ImageReceiverConfigFormat.YUV -> AnylineYuvImage(
				yuvImage = image,
				rotation = rotationDegrees,
				offsetX = 0,
				offsetY = 0,
				width = width,
				height = height,
				grayOnly = imageReceiverConfigFormat.isGrayOnly
			)
			is ImageReceiverConfigFormat.RGB -> {
				val data = image.planes[0].buffer
				if (data.isDirect) {
					// The direct plane buffer is passed with the rotated width and height given as
					// both size pairs.
					AnylineArgbImage(width, height, width, height, data, rotationDegrees)
				} else {
					// The bitmap is created at the size of the first frame and reused for every
					// later frame of that size; a frame of another size gets a new one.
					if (!::bitmapBuffer.isInitialized || bitmapBuffer.width != image.width || bitmapBuffer.height != image.height) {
						bitmapBuffer = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
					}
					// Only this path closes the Image, once its pixels are in the bitmap; the YUV
					// and direct RGB paths leave it open.
					image.use {
						bitmapBuffer.copyPixelsFromBuffer(data)
					}
					AnylineArgbImage(bitmapBuffer, rotationDegrees)
				}
			}
		}

		// Without a camera config, neither flip is applied.
		rawImage.isLeftRightFlipped = cameraConfig?.isFlipFramesLeftRightEnabled ?: false
		rawImage.isTopBottomFlipped = cameraConfig?.isFlipFramesTopBottomEnabled ?: false

		// The same ImageReceiver is reused for every frame, with only its raw image replaced.
		imageReceiver.setRawImage(rawImage)
		imageListener.onImageAvailable(imageReceiver)
	}

	override fun openCameraInBackground(context: Context?) {
		// The success result is discarded here.
		openCameraInBackgroundSuccessfully(context)
	}

	override fun openCameraInBackgroundSuccessfully(context: Context?): Boolean {
		// The lens facing and aspect setting are read again, so a config changed since
		// construction is picked up before the open request.
		previewView.parent.requestLayout()
		if (customCameraInterface.cameraConnector == null) {
			customCameraInterface.cameraConnector =
				CustomCameraInterface.CustomCameraConnector(this)
		}

		preferredCameraConfig.lensFacing = getCameraLensFacing()
		preferredCameraConfig.useDeviceOrientationToDefineAspect = false
		cameraConfig = preferredCameraConfig

		// The camera is reported as opened only when the interface says opening at the preferred
		// preview size succeeded.
		val isOpeningSuccessful = customCameraInterface
			.onOpenCameraRequest(
				preferredWidth = preferredCameraConfig
					.previewSize
					.width,
				preferredHeight = preferredCameraConfig
					.previewSize
					.height
			)
		if (isOpeningSuccessful) {
			this.reportCameraOpened()
		}
		return isOpeningSuccessful
	}

	override fun getCameraLensFacing(): CameraFeatures.LensFacing = customCameraInterface
		.customCameraFeatures
		.lensFacing

    override fun getCameraOrientation() = CameraOrientation.NONE

	/**
	 * The zoom ratio is fixed at 1.0, and every zoom and focal-length setter ignores its input.
	 */
	override fun getZoomRatio(): Double {
        return 1.0
    }

	override fun setMaxZoomRatio(maxZoomRatio: Double) {}

	override fun setupZoomHandler(view: View?) {}

	override fun setZoomRatio(zoomLevelRatio: Double) {}

	override fun setFocalLength(focalLength: Double) {}

	override fun getCurrentFocalLength(): Double = 0.0

	override fun setMaxFocalLength(maxFocalLength: Double) {}

	override fun setAvailableCutouts(context: Context, availableCutouts: List<Pair<ViewPluginConfig, Rect>>) {
		// The base controller handles the cutouts first, then the interface is told of the same
		// list.
		super.setAvailableCutouts(context, availableCutouts)
		customCameraInterface.onCutoutChanged(availableCutouts)
	}

    override fun callAutoFocus() {}

	override fun releaseCamera() {
		// The background release and the release with preview both run this same path.
		customCameraInterface.onCloseCameraRequest()
		customCameraInterface.cameraConnector = null
	}

    override fun onDisplayOrientationChanged(newOrientation: Int) {
		// The last known image size is applied again so the scale fits the new orientation; with
		// no attributes yet, nothing changes.
		currentImageAttributes?.imageSize?.let {
			updatePreviewSize(it)
		}
	}

	override fun releaseCameraInBackground() {
		releaseCamera()
	}

	override fun releaseCameraAndPreview() {
		releaseCamera()
	}

	override fun setFlashOn(isOn: Boolean) {
		customCameraInterface.onFlashModeRequest(isOn)
	}
}
