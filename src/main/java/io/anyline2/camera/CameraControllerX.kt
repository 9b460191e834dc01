/*
 * Runs a CameraX camera that feeds both the shared PreviewView and a frame analyzer. setUpCamera
 * first gets the camera provider and then calls bindCamera, which picks a camera through
 * CameraFeaturesX, builds the CameraConfig, creates Preview and ImageAnalysis from one resolution
 * selector, binds them to the lifecycle owner and sets the starting zoom. Each analysis frame is
 * wrapped as a YUV or ARGB image and passed to the active image listener. Touches go through
 * optional pinch and tap detectors: pinching zooms and can rebind to the ultrawide or main lens at
 * the edges of the zoom range, and tapping starts focus metering. The camera, preview and
 * imageAnalysis fields are shared state that bindCamera, switchCamera and releaseCamera replace or
 * clear.
 */
package io.anyline2.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ExperimentalCameraProviderConfiguration
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.anyline2.di.camera.CameraXProvider
import io.anyline2.model.AnylineArgbImage
import io.anyline2.model.AnylineYuvImage
import io.anyline2.util.DimensUtil
import io.anyline2.util.LogUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class CameraControllerX(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    preferredCameraConfig: CameraConfig
) : CameraController(preferredCameraConfig) {

    /**
     * Lens facing of the bound camera, written by bindCamera and switchCamera.
     * LENS_FACING_EXTERNAL pins preview and analysis rotation to ROTATION_0 and stops the portrait
     * width/height swap in notifyPreviewSize.
     */
    private var lensFacingValue: Int = CameraSelector.LENS_FACING_BACK

    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    private lateinit var cameraManager: CameraManager
    var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Cutout rectangles whose centres become metering points in callAutoFocus;
     * setFocusRegionToCutouts replaces the contents while holding a lock on this list.
     */
    private var cutoutRects: ArrayList<Rect> = arrayListOf()
    /**
     * Upper cap that zoom() applies to every requested ratio; null means only the camera's own
     * range limits zoom.
     */
    private var maxZoomRatio: Float? = null

    private val cameraXPreviewView: PreviewView = PreviewView(context)

    private var analyzerExecutor: ExecutorService? = null

    /**
     * Product of the last available focal length and the sensor diagonal, set in setUpCamera for
     * CameraFeatures2 cameras; it stays 0 otherwise, and setFocalLength checks for that 0.
     */
    private var baseFocalLength: Float = 0f

    private var tapGestureDetector: GestureDetector? = null
    private var zoomGestureDetector: ScaleGestureDetector? = null


    /**
     * Reads the live zoom state and falls back to 1.0 when no camera is bound or no zoom state has
     * been posted yet.
     */
    override fun getZoomRatio(): Double {
        return camera?.cameraInfo?.zoomState?.value?.zoomRatio?.toDouble() ?: 1.0
    }

    override fun setZoomRatio(zoomLevelRatio: Double) {
        zoom(zoomLevelRatio.toFloat())
    }

    /**
     * Returns the first focal length the bound camera reports, or 0.0 when no camera is bound or
     * the characteristic is absent.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun getCurrentFocalLength(): Double {
        val cam = camera ?: return 0.0

        return Camera2CameraInfo.from(cam.cameraInfo)
            .getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            ?.firstOrNull()?.toDouble() ?: 0.0
    }

    override fun getCameraLensFacing(): CameraFeatures.LensFacing {
        return cameraFeatures?.lensFacing ?: CameraFeatures.LensFacing.UNDEFINED
    }

    /**
     * Converts the analysis target rotation, a Surface.ROTATION_* value, to CameraOrientation;
     * returns NONE until the analysis use case exists.
     */
    override fun getCameraOrientation(): CameraOrientation {
        return imageAnalysis?.targetRotation?.let { CameraOrientation.fromSurfaceRotation(it) } ?: CameraOrientation.NONE
    }

    /**
     * Runs on analyzerExecutor. A frame is skipped when there is no listener or the listener is
     * inactive, but the ImageProxy is closed on every path.
     */
    private val imageAnalyzer = object : ImageReceiver(), ImageAnalysis.Analyzer {
        private var bitmapBuffer: Bitmap? = null

        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            imageProxy.image?.let { image ->
                imageListener?.takeIf { it.isActive }?.let {
                    // Width and height are swapped for 90 and 270 degree rotations, so a 1920x1080
                    // sensor frame at 90 degrees gives a 1080x1920 frame.
                    val sensorFrameSize = image.width to image.height
                    val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                    val needsRotation = (rotationDegrees == 90 || rotationDegrees == 270)
                    val (frameWidth, frameHeight) = when {
                        needsRotation -> sensorFrameSize.let { (w, h) -> Pair(h, w) }
                        else -> sensorFrameSize
                    }
                    val imageConfig = it.outputImageConfig
                    val anylineImage = when (imageConfig.format) {
                        is ImageReceiverConfigFormat.YUV -> AnylineYuvImage(
                            image,
                            rotationDegrees,
                            offsetX = 0,
                            offsetY = 0,
                            width = frameWidth,
                            height = frameHeight,
                            imageConfig.format.isGrayOnly
                        )
                        is ImageReceiverConfigFormat.RGB -> {
                            // RGBA_8888 analysis output has a single plane, so plane 0 holds all
                            // the pixels.
                            val imageBuffer = image.planes[0].buffer
                            when {
                                // A direct buffer goes straight to AnylineArgbImage with the
                                // rotated size; only a non-direct buffer is copied into the
                                // reusable bitmap below.
                                imageBuffer.isDirect -> {
                                    AnylineArgbImage(
                                        targetWidth = frameWidth,
                                        targetHeight = frameHeight,
                                        originalWidth = frameWidth,
                                        originalHeight = frameHeight,
                                        imageBuffer,
                                        targetOrientation = rotationDegrees
                                    )
                                }
                                else -> {
                                    // The bitmap is reused, sized by the unrotated sensor
                                    // frame, and made again when the analysis resolution changes,
                                    // so copyPixelsFromBuffer gets a bitmap of the frame's size.
                                    if(bitmapBuffer.let { it == null || it.width != image.width || it.height != image.height }) {
                                        bitmapBuffer = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                                    }
                                    // Closes the Image once its pixels are copied into the bitmap.
                                    image.use {
                                        bitmapBuffer?.copyPixelsFromBuffer(imageBuffer)
                                    }
                                    AnylineArgbImage(
                                        bitmapBuffer!!,
                                        targetOrientation = rotationDegrees,
                                    )
                                }
                            }
                        }
                    }
                    // Flip flags come from the active config and default to false while no config
                    // exists yet.
                    anylineImage.isLeftRightFlipped = cameraConfig?.isFlipFramesLeftRightEnabled ?: false
                    anylineImage.isTopBottomFlipped = cameraConfig?.isFlipFramesTopBottomEnabled ?: false
                    // The frame is stored in this receiver before the listener is called with the
                    // receiver, so the listener can read it.
                    setRawImage(anylineImage)

                    it.onImageAvailable(this)
                }
            }
            // ImageAnalysis does not deliver another frame until this one is closed, so this line
            // runs whether or not the frame was used.
            imageProxy.close()
        }
    }

    /**
     * Reports every OPEN state as a camera open. Only CRITICAL errors are reported, wrapping their
     * cause, and recoverable errors are ignored.
     */
    private val cameraStateObserver: (CameraState) -> Unit = fun(cameraState: CameraState) {
        if (cameraState.type == CameraState.Type.OPEN) {
            this.reportCameraOpened()
        }
        cameraState.error?.takeIf {  it.type == CameraState.ErrorType.CRITICAL }?.let {
            this.reportCameraError(Exception(it.cause))
        }
    }

    init {
        // Sets the CameraX PreviewView as the base class preview view at construction, before any
        // camera is set up.
        previewView = cameraXPreviewView
    }

    @ExperimentalCameraProviderConfiguration
    override fun openCameraInBackground(context: Context) {
        // Setup runs in a coroutine on the lifecycle scope; failures, such as no matching camera,
        // go to reportCameraError and are not rethrown.
        lifecycleOwner.lifecycleScope.launch {
            try {
                setUpCamera(context)
            } catch (e: Exception) {
                reportCameraError(e)
            }
        }
    }

    @ExperimentalCameraProviderConfiguration
    override fun openCameraInBackgroundSuccessfully(context: Context): Boolean {
        // Blocks the calling thread until setup finishes. It returns true on success, and false
        // after reporting when setup throws.
        return runBlocking {
            try {
                setUpCamera(context)
                true
            } catch (e: Exception) {
                reportCameraError(e)
                false
            }
        }
    }

    override fun onDisplayOrientationChanged(newOrientation: Int) {
        previewView?.let { previewView ->
            previewView.display?.let { display ->
                val isPortrait = newOrientation == Configuration.ORIENTATION_PORTRAIT
                // An external camera keeps ROTATION_0; every other lens follows the display
                // rotation. Nothing happens if the view has no display.
                preview?.targetRotation = when (lensFacingValue) {
                    CameraSelector.LENS_FACING_EXTERNAL -> Surface.ROTATION_0
                    else -> display.rotation
                }
                imageAnalysis?.targetRotation = when (lensFacingValue) {
                    CameraSelector.LENS_FACING_EXTERNAL -> Surface.ROTATION_0
                    else -> display.rotation
                }
                // Recomputes the frame size for the new orientation and then asks the parent to
                // lay out again.
                notifyPreviewSize(isPortrait)
                previewView.parent.requestLayout()
            }
        }
    }

    /**
     * Unbinds first so no new frames arrive, then removes the analyzer and stops the executor,
     * waiting up to one second. cameraProvider is kept so setUpCamera can bind again.
     */
    override fun releaseCamera() {
        cameraProvider?.unbindAll()
        imageAnalysis?.clearAnalyzer()
        imageAnalysis = null
        analyzerExecutor?.shutdownNow()
        analyzerExecutor?.awaitTermination(1, TimeUnit.SECONDS)
        analyzerExecutor = null
        preview = null
        camera = null
    }

    override fun releaseCameraAndPreview() {
        releaseCamera()
    }

    override fun releaseCameraInBackground() {
        releaseCamera()
    }

    /**
     * Both detectors see every event. When the tap detector exists, its result replaces the zoom
     * detector's result.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled : Boolean = false

        zoomGestureDetector?.let {
            handled = it.onTouchEvent(event)
        }

        tapGestureDetector?.let {
            handled = it.onTouchEvent(event)
        }

        return handled
    }

    /**
     * Builds one metering point per cutout centre with autoFocus set, so the action never cancels
     * itself on a timer.
     */
    override fun callAutoFocus() {
        val factory = cameraXPreviewView.meteringPointFactory
        val points = cutoutRects.map { rect ->
            PointF(rect.exactCenterX(), rect.exactCenterY())
        }.toMutableList()

        // With no cutouts the view centre is used; a 1080x1920 view gives (540, 960).
        if (points.isEmpty()) {
            points += PointF(
                cameraXPreviewView.width / 2f,
                cameraXPreviewView.height / 2f
            )
        }

        val meteringPoints = points.map { p -> factory.createPoint(p.x, p.y) }
        startFocusMetering(meteringPoints, autoFocus = true)
    }

    /**
     * Returns early without storing the rectangles when there is no config or no bound camera. The
     * rectangles are stored and focus started only when focus or exposure regions are enabled.
     */
    override fun setFocusRegionToCutouts(context: Context, cutoutRectList: List<Rect>) {
        val cameraConfig = cameraConfig ?: return

        if (camera == null) return

        if (cameraConfig.isFocusRegionEnabled || cameraConfig.isAutoExposureRegionEnabled ) {
            synchronized(cutoutRects) {
                cutoutRects.clear()
                cutoutRects += cutoutRectList
            }
            callAutoFocus()
        }

    }

    override fun setFlashOn(isOn: Boolean) {
        camera?.cameraControl?.enableTorch(isOn)
    }

    /**
     * Method to configure a zoom handling functionality
     */
    override fun setupZoomHandler(view: View?) {
        // A null view clears the detector, which turns pinch zoom off.
        zoomGestureDetector = view?.let {
            ScaleGestureDetector(it.context, ZoomGestureListener())
        }
    }

    override fun setFocalLength(focalLength: Double) {
        // Zoom is derived as the ratio of the requested focal length to the base one, so twice
        // the base gives 2; baseFocalLength stays 0 when no focal lengths are known, giving 0.
        currentZoomLevel = if (baseFocalLength == 0f) 0.0 else focalLength / baseFocalLength
    }

    override fun setMaxFocalLength(maxFocalLength: Double) {
    }

    /**
     * Stores the cap that zoom() applies to pinch and setZoomRatio requests.
     */
    override fun setMaxZoomRatio(maxZoomRatio: Double) {
        this.maxZoomRatio = maxZoomRatio.toFloat()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCamera(context: Context): Camera {
        analyzerExecutor = CameraXProvider.provideAnalyzerExecutorService()

        val metrics = Resources.getSystem().displayMetrics
        val displayWidth = metrics.widthPixels
        val displayHeight = metrics.heightPixels
        // Long side over short side: 1080x2400 gives 2.22, which is 0.44 from 16:9 and 0.89 from
        // 4:3, so 16:9 is chosen; 1536x2048 gives 1.33, which chooses 4:3. A tie goes to 4:3.
        val screenAspectRatio = max(displayWidth, displayHeight).toDouble() / min(displayWidth, displayHeight).toDouble()

        val ratio43 = 4.0 / 3.0
        val ratio169 = 16.0 / 9.0
        val aspectRatioStrategy = if (abs(screenAspectRatio - ratio43) <= abs(screenAspectRatio - ratio169)) {
            AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
        } else {
            AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY
        }
        val isPortrait = DimensUtil.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT

        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraProvider = (cameraProvider ?: error("Camera initialization failed."))

        // Set on the preferred config before CameraConfig is built from it below.
        preferredCameraConfig.restrictPreviewRatios = true

        val findCamera = CameraFeaturesX.findDesiredCamera(
            cameraManager,
            cameraProvider,
            preferredCameraConfig.lensFacing,
            preferredCameraConfig.fallbackLensFacings,
            preferredCameraConfig.zoomRatio
        ) ?: throw Exception("No camera found meeting the requirements of defaultCamera or fallbackCameras")

        // The chosen camera's features and lens facing drive rotation, zoom setup and the portrait
        // swap from here on.
        cameraFeatures = findCamera.cameraFeatures
        lensFacingValue = findCamera.lensFacing

        // Built from the preview view's current width and height; the resulting previewSize is the
        // target resolution below.
        cameraConfig = CameraConfig(
            context,
            preferredCameraConfig,
            cameraFeatures,
            cameraXPreviewView.width,
            cameraXPreviewView.height
        )

        cameraConfig?.let {
            // The pinch detector exists only when zoom gestures are enabled; the tap detector
            // needs both focus-on-touch and tap-to-focus enabled.
            setupZoomHandler(if (it.isZoomGestureEnabled) cameraXPreviewView else null)
            val tapFocusView = if(it.isFocusOnTouchEnabled && it.isTapToFocusEnabled) cameraXPreviewView else null
            tapGestureDetector = tapFocusView?.let { GestureDetector(tapFocusView.context, TapToFocusListener(this)) }
        }

        // The same builder is built twice, so preview and analysis request the same target size
        // and aspect rule, falling back to the closest higher and then lower size.
        val resolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(aspectRatioStrategy)
            .setResolutionStrategy(ResolutionStrategy(
                android.util.Size(
                    cameraConfig!!.previewSize.width,
                    cameraConfig!!.previewSize.height
                ),
                ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
            ))

        preview = Preview.Builder()
            .setResolutionSelector(resolutionSelector.build())
            .setTargetRotation(
                when (lensFacingValue) {
                    CameraSelector.LENS_FACING_EXTERNAL -> Surface.ROTATION_0
                    else -> cameraXPreviewView.display.rotation
                }
            )
            .build()

        // The analysis format follows the listener's output config and defaults to YUV when there
        // is no listener.
        val imageAnalysisFormat = when (imageListener?.outputImageConfig?.format) {
            is ImageReceiverConfigFormat.YUV -> ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888
            is ImageReceiverConfigFormat.RGB -> ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888
            else -> ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888
        }

        val executor = analyzerExecutor ?: throw IllegalArgumentException("Analyzer executor must not be null.")
        // KEEP_ONLY_LATEST drops older frames while the analyzer is busy, so analysis only ever
        // sees the newest frame.
        imageAnalysis = ImageAnalysis.Builder()
            .setOutputImageFormat(imageAnalysisFormat)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setResolutionSelector(resolutionSelector.build())
            .setTargetRotation(
                when (lensFacingValue) {
                    CameraSelector.LENS_FACING_EXTERNAL -> Surface.ROTATION_0
                    else -> cameraXPreviewView.display.rotation
                }
            )
            .build()
            .apply {
                setAnalyzer(executor, imageAnalyzer)
            }

        // Unbinds everything and removes observers from any earlier camera before binding, so an
        // old camera's state does not keep reaching cameraStateObserver.
        cameraProvider.unbindAll()
        camera?.apply {
            cameraInfo.zoomState.removeObservers(lifecycleOwner)
            cameraInfo.cameraState.removeObservers(lifecycleOwner)
        }
        val camera = cameraProvider.bindToLifecycle(
            lifecycleOwner,
            findCamera.cameraSelector,
            preview,
            imageAnalysis
        )

        when (lensFacingValue) {
            CameraSelector.LENS_FACING_EXTERNAL -> {
                // External cameras switch to COMPATIBLE mode, which renders through a TextureView,
                // and fit the whole frame inside the view.
                cameraXPreviewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                cameraXPreviewView.scaleType = PreviewView.ScaleType.FIT_CENTER
            }
        }

        preview?.setSurfaceProvider(cameraXPreviewView.surfaceProvider)

        camera.cameraInfo.cameraState.observe(lifecycleOwner, cameraStateObserver)

        // Runs after binding because notifyPreviewSize needs the analysis resolution, which only
        // exists once the use case is bound.
        notifyPreviewSize(isPortrait)

        // Log the hardware level and the requested vs. bound resolutions.
        runCatching {
            // Logging only: any failure in this block is caught and logged as a warning, and
            // binding still succeeds.
            val hwLevel = Camera2CameraInfo.from(camera.cameraInfo)
                .getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                ?.let { level ->
                    when (level) {
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "LEVEL_3"
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "EXTERNAL"
                        else -> "UNKNOWN($level)"
                    }
                } ?: "UNKNOWN(null)"
            val target = cameraConfig!!.previewSize
            val previewRes = preview?.resolutionInfo?.resolution
            val analysisRes = imageAnalysis?.resolutionInfo?.resolution
            LogUtil.i(
                TAG,
                "CameraX bound: hwLevel=$hwLevel target=$target " +
                        "preview=$previewRes analysis=$analysisRes"
            )
        }.onFailure { t ->
            LogUtil.w(TAG, "CameraX bound: resolution diagnostic failed: ${t.message}")
        }

        camera.cameraInfo.zoomState.value?.let { zoomState ->
            val minZoomRatio = zoomState.minZoomRatio
            val maxZoomRatio = zoomState.maxZoomRatio
            val targetZoom = preferredCameraConfig.zoomRatio

            // Ultrawide cameras and ratios below 1 start at the minimum zoom;
            // any other start zoom is clamped to the camera's zoom range.
            val initialZoom = when {
                preferredCameraConfig.lensFacing == CameraFeatures.LensFacing.ULTRAWIDE -> zoomState.minZoomRatio
                targetZoom > 0 && targetZoom < 1.0 -> minZoomRatio
                // For example, a target of 3.0 on a camera whose range is 1.0 to 2.0 starts at
                // 2.0; a target of 0 or less starts at 1.0, clamped into the range.
                targetZoom > 0 -> targetZoom.toFloat().coerceIn(minZoomRatio, maxZoomRatio)
                else -> 1f.coerceIn(minZoomRatio, maxZoomRatio)
            }
            camera.cameraControl.setZoomRatio(initialZoom)
        }

        // Also stored here, so the field is already set before setUpCamera assigns the return
        // value.
        this.camera = camera
        return camera
    }

    /**
     * The order matters: the provider must be awaited before bindCamera can use it. The digital
     * zoom base and the configured focal length or zoom are applied only after a camera is bound.
     */
    private suspend fun setUpCamera(context: Context): Boolean {
        cameraProvider = CameraXProvider.getInstance(context).await()
        cameraXPreviewView.parent.requestLayout()
        camera = bindCamera(context)

        // setup digital zoom
        when (val features = this.cameraFeatures) {
            is CameraFeatures2 -> {
                val focalLengths = features.focalLengths
                if(focalLengths != null) {
                    val sensorSize = features.sensorPhysicalSize
                    val sensorDiagonal = sqrt(
                        sensorSize.height.pow(2) + sensorSize.width.pow(2)
                    )

                    // For example, a last focal length of 4.0 and a 6.4 x 4.8 sensor (diagonal
                    // 8.0) give a base of 32.0.
                    baseFocalLength = focalLengths.last() * sensorDiagonal
                }
            }
        }

        cameraConfig?.let { config ->
            val maxZoomRatio = config.maxZoomRatio
            val maxFocalLength = config.maxFocalLength

            // A nonzero, non-NaN max focal length wins; otherwise the max zoom ratio is stored
            // only when a focal length is known.
            if (!maxFocalLength.isNaN() && maxFocalLength != 0.0) {
                setMaxFocalLength(config.maxFocalLength)
            } else if (!maxZoomRatio.isNaN()
                && getFocalLength() != 0.0
            ) {
                setMaxZoomRatio(config.maxZoomRatio)
            }

            // A configured focal length is used when the current focal length is nonzero and not
            // NaN; otherwise the zoom ratio is applied when the current one is nonzero and not
            // NaN.
            if (!getFocalLength().isNaN() && getFocalLength() != 0.0)
                setFocalLength(config.focalLength)
            else if (!getZoomRatio().isNaN() && getZoomRatio() != 0.0) {
                setZoomRatio(config.zoomRatio)
            }
        }
        return true
    }

    private fun notifyPreviewSize(isPortrait: Boolean) {
        // Returns quietly until the analysis use case is bound and has a resolution.
        val sensorSize = (imageAnalysis?.resolutionInfo?.resolution ?: return)

        val orientedSize = when {
            // In portrait on a non-external lens the frame size is swapped, so 1920x1080 becomes
            // 1080x1920. The listener still receives the unswapped sensor width and height.
            lensFacingValue != CameraSelector.LENS_FACING_EXTERNAL && isPortrait -> {
                Size(sensorSize.height, sensorSize.width)
            }
            else -> sensorSize
        }

        cameraConfig!!.setFrameSize(CameraSize(orientedSize))
        this.cameraControllerListener?.onPreviewSizeChanged(
            sensorSize.width,
            sensorSize.height
        )
    }

    /**
     * Caps only the upper end: with a cap of 5.0, a request of 8.0 becomes 5.0. It does nothing
     * without a bound camera.
     */
    private fun zoom(zoom: Float) {
        var targetZoom = zoom
        maxZoomRatio?.let { if (targetZoom > it) targetZoom = it }
        camera?.cameraControl?.setZoomRatio(targetZoom)
    }

    private fun startFocusMetering(
        points: List<MeteringPoint>,
        autoFocus: Boolean
    ) {
        val cam = camera ?: return
        if (points.isEmpty()) return

        // AWB is always metered. AF is added for taps, or for auto-focus calls when the focus mode
        // is auto. AE is added only when exposure regions are enabled, so a tap with AE off gives
        // AWB|AF.
        val focusRequested = !autoFocus || this.cameraConfig!!.isFocusModeAuto
        val focusFlag = if (focusRequested) FocusMeteringAction.FLAG_AF else 0
        val meteringFlags =
            FocusMeteringAction.FLAG_AWB or
                    focusFlag or
                    if (cameraConfig!!.isAutoExposureRegionEnabled) FocusMeteringAction.FLAG_AE else 0

        // The first point seeds the action and the other points are added to it; the caller's
        // empty check keeps first() from throwing.
        val builder = FocusMeteringAction.Builder(points.first(), meteringFlags)
        points.drop(1).forEach(builder::addPoint)

        // Auto-focus calls keep their action until replaced; taps cancel after
        // tapToFocusTimeoutMs.
        if (autoFocus)
            builder.disableAutoCancel()
        else
            builder.setAutoCancelDuration(cameraConfig!!.tapToFocusTimeoutMs.toLong(), TimeUnit.MILLISECONDS)

        cam.cameraControl.startFocusAndMetering(builder.build())
    }

    /**
     * Acts on the first touch-down rather than a confirmed tap. It always returns true so the
     * detector keeps following the gesture.
     */
    private class TapToFocusListener(
        private val controller: CameraControllerX
    ) : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(event: MotionEvent): Boolean {
            val config = controller.cameraConfig ?: return true
            if (!config.isTapToFocusEnabled) return true

            val factory = controller.cameraXPreviewView.meteringPointFactory
            val point = factory.createPoint(event.x, event.y)

            controller.startFocusMetering(listOf(point), autoFocus = false)
            return true
        }
    }

    /**
     * Inner class, so it can rebind the controller's camera, preview and analysis use cases
     * directly.
     */
    inner class ZoomGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var ultrawideActive = false
        private var switching = false

        /**
         * The switching flag blocks re-entry while a rebind is in progress. When a target is
         * found, the same preview and analysis use cases move to it with fresh observers, and the
         * features and lens facing are updated.
         */
        private fun switchCamera(ultrawide: Boolean) {
            if (switching) return
            switching = true
            val provider = cameraProvider ?: run { switching = false; return }
            val target = if (ultrawide) {
                CameraFeaturesX.findUltrawideCamera(cameraManager, provider)
            } else {
                CameraFeaturesX.findMainCamera(cameraManager, provider)
            }
            if (target != null) {
                provider.unbindAll()
                camera?.apply {
                    cameraInfo.zoomState.removeObservers(lifecycleOwner)
                    cameraInfo.cameraState.removeObservers(lifecycleOwner)
                }
                val boundCamera = provider.bindToLifecycle(
                    lifecycleOwner,
                    target.cameraSelector,
                    preview,
                    imageAnalysis
                )
                preview?.setSurfaceProvider(cameraXPreviewView.surfaceProvider)
                boundCamera.cameraInfo.cameraState.observe(lifecycleOwner, cameraStateObserver)
                this@CameraControllerX.camera = boundCamera
                cameraFeatures = target.cameraFeatures
                lensFacingValue = target.lensFacing
            }
            ultrawideActive = ultrawide
            switching = false
        }

        /**
         * The zoom math runs in a coroutine on the lifecycle scope; returning true marks each
         * event as handled so the scale factor does not build up across events.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (switching) return true
            lifecycleOwner.lifecycleScope.launch {
                val cam = camera ?: return@launch
                val zoomState = cam.cameraInfo.zoomState.value ?: return@launch
                val current = zoomState.zoomRatio
                val minZoom = zoomState.minZoomRatio
                val maxZoom = zoomState.maxZoomRatio
                val newZoom = detector.scaleFactor * current

                when {
                    // For example, with a minimum of 1.0, a current zoom of 1.05 and a scale of
                    // 0.9, the new zoom is 0.945, below the minimum, and 1.05 is within 1.1, so
                    // the ultrawide lens is tried.
                    !ultrawideActive && newZoom < minZoom && current <= minZoom * 1.1f -> {
                        // At the minimum zoom of the main lens and zooming out — switch to ultrawide.
                        switchCamera(ultrawide = true)
                    }
                    // For example, with a maximum of 2.0, a current zoom of 1.9 and a scale of
                    // 1.1, the new zoom is 2.09, above the maximum, and 1.9 is at least 1.8, so
                    // the main lens is tried.
                    ultrawideActive && newZoom > maxZoom && current >= maxZoom * 0.9f -> {
                        // At the maximum zoom of the ultrawide lens and zooming in — switch back to the main lens.
                        switchCamera(ultrawide = false)
                    }
                    else -> zoom(newZoom)
                }
            }
            return true
        }
    }

    companion object {

        private const val TAG = "CameraControllerX"
    }

}
