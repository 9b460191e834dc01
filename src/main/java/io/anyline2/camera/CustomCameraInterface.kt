package io.anyline2.camera

import android.graphics.Rect
import android.media.Image
import android.util.Pair
import android.util.Size
import android.view.View

import androidx.annotation.RestrictTo

import io.anyline.plugin.config.ViewPluginConfig

/**
 * This class allows to provide a custom fed camera image to the AnylineSDK.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class CustomCameraInterface internal constructor(
    internal val imageReceiverConfigFormat: ImageReceiverConfigFormat,
    val customCameraFeatures: CameraFeatures = DefaultCustomCameraFeatures()
) {
    /**
     * Connector used to pass images, image attributes and errors to the SDK
     */
    var cameraConnector: CustomCameraConnector? = null
        /**
         * Only code inside this module assigns the connector, so it stays null until the SDK
         * attaches one, and implementations must null-check before sending images or errors.
         */
        internal set

    /**
     * Implementation may want to override this to request camera permission.
     */
    open fun shouldRequestCameraPermission() = false

    /**
     * Create the preview view for this custom camera
     */
    abstract fun onCreatePreviewView(): View

    /**
     * This method is expected to open the camera.
     * Images can be provided using the CustomCameraConnector sendImage method
     *
     * @param preferredWidth Preferred width of the image
     * @param preferredHeight Preferred height of the image
     */
    abstract fun onOpenCameraRequest(preferredWidth: Int, preferredHeight: Int): Boolean

    /**
     * This method is expected to close the camera.
     */
    abstract fun onCloseCameraRequest()

    /**
     * Called with true to switch the flash on and false to switch it off.
     */
    abstract fun onFlashModeRequest(isOn: Boolean)

    /**
     * @param availableCutouts A list of available cutout rects for each ViewPluginConfig in the
     * current plugin chain
     */
    abstract fun onCutoutChanged(
        availableCutouts: List<Pair<ViewPluginConfig, Rect>>
    )

    /**
     * Forwards images, image attributes and errors of the custom camera to the camera controller
     */
    class CustomCameraConnector internal constructor(private val cameraControllerCustom: CameraControllerCustom) {

        /**
         * To be called every time ImageAttributes change
         */
        fun onImageAttributesChanged(imageAttributes: ImageAttributes) {
            // Every call is forwarded, so report a change before sending images that use the new
            // rotation or size.
            cameraControllerCustom.onImageAttributesChanged(imageAttributes)
        }


        /**
         * Send a new image to the AnylineSDK
         */
        @Throws(CameraInterfaceImageException::class)
        fun sendImage(image: Image) {
            // Hands the image straight to the controller, which may reject it with
            // CameraInterfaceImageException.
            cameraControllerCustom.onImageAvailable(image)
        }

        /**
         * To report any camera errors
         */
        fun reportError(e: Exception) {
            // Errors are forwarded without being thrown, so the camera implementation keeps
            // running after reporting one.
            cameraControllerCustom.reportCameraError(e)
        }
    }

    /**
     * Exception describing a problem with an image sent over the CustomCameraInterface
     */
    class CameraInterfaceImageException(override val message: String) : Exception()

    /**
     * Lens facing defaults to EXTERNAL because a custom camera is neither the front nor the back
     * device camera.
     */
    open class DefaultCustomCameraFeatures : CameraFeatures() {
        init {
            lensFacing = CameraFeatures.LensFacing.EXTERNAL
        }
    }

    /**
     * The SDK uses the rotation to turn each frame upright; for example, 90 with a 1920x1080 image
     * gives an upright 1080x1920 frame.
     */
    data class ImageAttributes(
        /**
         * Rotation degrees to rotate image to the correct rotation when displayed.
         */
        val rotationDegrees: Int,
        /**
         * The image dimensions of the camera image.
         */
        val imageSize: Size
    )

}
