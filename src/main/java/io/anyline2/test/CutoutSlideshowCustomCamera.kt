/*
 * Fakes a camera by rendering a slideshow of asset images into each scan cutout at roughly 30
 * frames per second and handing every rendered RGBA frame to the camera connector, while also
 * showing it on a SurfaceView preview. onOpenCameraRequest sizes the buffers and marks the camera
 * open. The lifecycle observer and updateRenderThread keep a background thread alive only while
 * the camera is open and the lifecycle is started. Each loop pass calls drawFrame, which composes
 * each cutout's current slide through drawCutout and mapToBuffer. It then copies the frame to the
 * preview, pushes it through an ImageWriter into an ImageReader and sends the result. frameLock
 * guards the frame buffers, threadLock guards the thread and bitmapLock guards the image cache,
 * while flash state and cutouts arrive through volatile fields set from other threads.
 */
package io.anyline2.test

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.media.ImageReader
import android.media.ImageWriter
import android.os.Build
import android.os.SystemClock
import android.util.Pair
import android.util.Size
import android.view.SurfaceView
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import io.anyline.plugin.config.ViewPluginConfig
import io.anyline.test.config.FrameReplayAppearanceTransition
import io.anyline.test.config.FrameReplayCutoutImageConfig
import io.anyline.test.config.FrameReplayCutoutSlideshowConfig
import io.anyline.test.config.FrameReplayImageInfo
import io.anyline.test.config.FrameReplaySizeTransition
import io.anyline2.AnylineSdk
import io.anyline2.camera.CustomCameraInterface
import io.anyline2.camera.ImageReceiverConfigFormat

/**
 * Requires API 23 for ImageWriter. Images are chosen per cutout by plugin id from the slideshow
 * config, and flash requests only change which slides are eligible.
 */
@RequiresApi(Build.VERSION_CODES.M)
class CutoutSlideshowCustomCamera(
    private val context: Context,
    lifecycle: Lifecycle,
    private val frameReplayCutoutSlideshowConfig: FrameReplayCutoutSlideshowConfig,
) : CustomCameraInterface(
    imageReceiverConfigFormat = ImageReceiverConfigFormat.RGB,
    customCameraFeatures = FlashSupportedFeatures()
) {

    companion object {
        /**
         * Fallback frame size, used when a preferred edge is zero or negative.
         */
        private const val DEFAULT_WIDTH = 720
        private const val DEFAULT_HEIGHT = 1280
        /**
         * Frame budget of 33 ms, about 30 frames per second.
         */
        private const val FRAME_TIME_MS = 33L

        @ColorInt
        private fun parseBackgroundColor(hex: String?): Int {
            if (hex.isNullOrBlank()) return Color.BLACK
            return try {
                val normalized = if (hex.startsWith("#")) hex else "#$hex"
                Color.parseColor(normalized)
            } catch (_: IllegalArgumentException) {
                Color.BLACK
            }
        }

        /**
         * Runs until running is cleared or the thread is interrupted. A failing frame is swallowed
         * so the loop keeps going. It sleeps only the rest of the budget: a 10 ms draw sleeps 23
         * ms, while a 40 ms draw does not sleep. An interrupt during sleep ends the loop.
         */
        private fun renderLoop(slideshowCustomCamera: CutoutSlideshowCustomCamera) {
            while (slideshowCustomCamera.running && !Thread.currentThread().isInterrupted) {
                val frameStartTime = SystemClock.uptimeMillis()
                try {
                    slideshowCustomCamera.drawFrame(frameStartTime)
                } catch (_: Exception) { }
                val surplus = FRAME_TIME_MS - (SystemClock.uptimeMillis() - frameStartTime)
                if (surplus > 0) {
                    try { Thread.sleep(surplus) } catch (_: InterruptedException) { break }
                }
            }
        }
    }

    /**
     * A null list becomes empty, so no cutout gets images.
     */
    private val cutoutImageConfigs: List<FrameReplayCutoutImageConfig> =
        frameReplayCutoutSlideshowConfig.cutoutImageConfigs ?: emptyList()

    @ColorInt
    private val backgroundColor: Int = parseBackgroundColor(frameReplayCutoutSlideshowConfig.backgroundColor)

    private val surfaceView = SurfaceView(context)
    /**
     * Set by onOpenCameraRequest before reallocateBuffers uses them. Both start at 0 until then.
     */
    private var width: Int = 0
    private var height: Int = 0
    private var frameBitmap: Bitmap? = null
    private var frameCanvas: Canvas? = null
    private var imageReader: ImageReader? = null
    private var imageWriter: ImageWriter? = null
    /**
     * Held by drawFrame, reallocateBuffers and onCloseCameraRequest, so buffers are never swapped
     * or released mid-frame.
     */
    private val frameLock = Any()

    @Volatile private var running = false

    /**
     * The render thread runs only while both this flag and cameraOpen are true.
     */
    @Volatile private var lifecycleStarted = false
    @Volatile private var cameraOpen = false
    private var renderThread: Thread? = null
    @Volatile private var flashOn = false
    private val threadLock = Any()

    /**
     * Replaced as a whole by onCutoutChanged and read once per frame. The rectangles are in
     * preview-view pixels and are scaled by mapToBuffer.
     */
    @Volatile private var availableCutouts: List<Pair<ViewPluginConfig, Rect>> = emptyList()

    /**
     * A failed decode is stored as null, and containsKey then returns that null, so a broken path
     * is not retried until close clears the cache.
     */
    private val bitmapCache = HashMap<String, Bitmap?>()
    private val bitmapLock = Any()

    /**
     * Per plugin id: the index into the flash-filtered slide list and when that slide began.
     */
    private val slideIndices = HashMap<String, Int>()
    private val slideStartTimes = HashMap<String, Long>()
    private var pluginIds: Set<String> = emptySet()

    /**
     * The flash state seen on the previous frame, used to detect toggles.
     */
    private var lastFlashState = false

    /**
     * Reused for every cutout. Its alpha is overwritten before each draw.
     */
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { isAntiAlias = true }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                lifecycleStarted = true
                updateRenderThread()
            }
            override fun onStop(owner: LifecycleOwner) {
                lifecycleStarted = false
                updateRenderThread()
            }
            override fun onDestroy(owner: LifecycleOwner) {
                onCloseCameraRequest()
            }
        })
    }

    // ---- Buffers ----

    private fun reallocateBuffers() {
        // The writer feeds the reader's surface, so it is closed before the reader. Both are
        // recreated at the current size with up to 3 images in flight.
        synchronized(frameLock) {
            imageWriter?.close()
            imageReader?.close()
            frameBitmap?.recycle()
            val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 3)
            imageReader = reader
            imageWriter = ImageWriter.newInstance(reader.surface, 3)
            // ARGB_8888 stores 4 bytes per pixel, matching the RGBA_8888 plane that
            // copyPixelsToBuffer fills.
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            frameCanvas = Canvas(frameBitmap!!)
        }
    }

    // ---- Render thread lifecycle ----

    private fun startRenderThread() {
        // The flag is set before start so the loop condition holds on its first check.
        running = true
        renderThread = Thread({ renderLoop(this) }, "CutoutSlideshowCameraThread").also { it.start() }
    }

    /**
     * Starts a thread only if none exists. Stopping interrupts it and waits up to 2 s. Holding
     * threadLock keeps lifecycle callbacks and open/close requests from racing.
     */
    private fun updateRenderThread() {
        synchronized(threadLock) {
            if (cameraOpen && lifecycleStarted) {
                if (renderThread == null) startRenderThread()
            } else {
                running = false
                renderThread?.interrupt()
                renderThread?.join(2000)
                renderThread = null
            }
        }
    }

    // ---- Frame rendering (runs on background Java thread) ----

    private fun drawFrame(timestamp: Long) {
        synchronized(frameLock) {
            val fBitmap = frameBitmap ?: return
            val fCanvas = frameCanvas ?: return
            val writer = imageWriter ?: return
            val reader = imageReader ?: return

            // SRC replaces every pixel, alpha included, wiping the previous frame.
            fCanvas.drawColor(backgroundColor, PorterDuff.Mode.SRC)

            // Read once so every cutout in this frame agrees on the flash state.
            val currentFlashState = flashOn

            // Reset slide state for cutouts that (re)appeared / reset on flash change
            val currentPluginIds = availableCutouts.mapNotNull { it.first?.pluginConfig?.id }.toSet()
            // An id absent last frame restarts at its first slide. If cutout A disappears and
            // returns, its old index is dropped.
            for (addedId in (currentPluginIds - pluginIds)) {
                slideIndices.remove(addedId)
                slideStartTimes.remove(addedId)
            }
            pluginIds = currentPluginIds
            // A flash toggle restarts every slideshow, because the filtered slide lists change and
            // old indices would point into the wrong list.
            if (currentFlashState != lastFlashState) {
                slideIndices.clear()
                slideStartTimes.clear()
                lastFlashState = currentFlashState
            }

            // Cutouts without an id, without a matching config or with no images are skipped.
            for (pair in availableCutouts) {
                val cutoutId = pair.first?.pluginConfig?.id ?: continue
                val config = cutoutImageConfigs.find { it.pluginId == cutoutId } ?: continue
                val imageInfo = config.imageInfo ?: continue
                if (imageInfo.isEmpty()) continue

                drawCutout(fCanvas, cutoutId, config, mapToBuffer(pair.second), timestamp, currentFlashState)
            }

            // Null while the surface is not ready. The frame is still sent to the connector.
            val canvas = surfaceView.holder.lockCanvas()
            if (canvas != null) {
                try {
                    // Stretched to fill the whole surface regardless of aspect ratio.
                    canvas.drawBitmap(fBitmap, null, Rect(0, 0, canvas.width, canvas.height), null)
                } finally {
                    surfaceView.holder.unlockCanvasAndPost(canvas)
                }
            }

            // The buffer is rewound before the copy so it fills from the start, and again after so
            // the consumer reads from the start.
            val image = writer.dequeueInputImage()
            val buffer = image.planes[0].buffer
            buffer.rewind()
            fBitmap.copyPixelsToBuffer(buffer)
            buffer.rewind()
            writer.queueInputImage(image)

            // Hand the rendered frame to the connector and release it.
            reader.acquireLatestImage()?.use { outputImage ->
                cameraConnector?.sendImage(outputImage)
            }
        }
    }

    /**
     * Picks and draws the current slide for one cutout. The slide advances on time, then fade and
     * zoom effects are applied to the image as it is fitted inside the rectangle.
     */
    private fun drawCutout(
        canvas: Canvas,
        pluginId: String,
        config: FrameReplayCutoutImageConfig,
        bufferRect: Rect,
        timestamp: Long,
        flashOn: Boolean,
    ) {
        val imageInfo = config.imageInfo ?: return

        // ON slides show only with flash on and OFF slides only with it off. Any other value
        // always shows.
        val filtered = imageInfo.filter {
            when (it.flashVisibility) {
                FrameReplayImageInfo.FrameReplayFlashVisibility.ON -> flashOn
                FrameReplayImageInfo.FrameReplayFlashVisibility.OFF -> !flashOn
                else -> true
            }
        }
        if (filtered.isEmpty()) return

        var currentIndex = slideIndices[pluginId] ?: 0
        // The first frame that draws a cutout stamps its slide start time.
        val slideStart = slideStartTimes.getOrPut(pluginId) { timestamp }
        var elapsed = timestamp - slideStart

        val currentBehavior = filtered[currentIndex].behavior ?: frameReplayCutoutSlideshowConfig.defaultBehavior
        val duration = currentBehavior?.durationMs
        // Advances at most one slide per frame, only with a positive duration and more than one
        // slide, and wraps around. With 3 slides of 2000 ms, index 2 goes back to 0 at 2000 ms. A
        // lone slide never restarts, so its elapsed time keeps growing.
        if (duration != null && duration > 0 && elapsed >= duration && filtered.size > 1) {
            currentIndex = (currentIndex + 1) % filtered.size
            slideIndices[pluginId] = currentIndex
            slideStartTimes[pluginId] = timestamp
            elapsed = 0L
        }

        val slide = filtered[currentIndex]
        // A missing image skips this cutout for the frame.
        val bitmap = loadBitmap(slide.imagePath) ?: return

        val behavior = slide.behavior ?: frameReplayCutoutSlideshowConfig.defaultBehavior

        var alpha = 1f
        behavior?.appearanceTransition?.let { transition ->
            val transitionDuration = transition.durationMs
            when (transition.effect) {
                // Alpha rises from 0 to 1 over the transition. With 500 ms and 250 ms elapsed,
                // alpha is 0.5.
                FrameReplayAppearanceTransition.FrameReplayAppearanceEffect.FADE_IN -> {
                    alpha = if (transitionDuration != null && transitionDuration > 0)
                        (elapsed.toFloat() / transitionDuration).coerceIn(0f, 1f) else 1f
                }
                // Fades out to finish at the slide duration. With a duration of 2000 ms and a
                // transition of 500 ms, alpha is 1 until 1500 ms, then 0.5 at 1750 ms and 0 at
                // 2000 ms.
                FrameReplayAppearanceTransition.FrameReplayAppearanceEffect.FADE_OUT -> {
                    val fadeStartMs = behavior?.durationMs
                    alpha = if (transitionDuration != null && transitionDuration > 0 && fadeStartMs != null && fadeStartMs > 0)
                        ((fadeStartMs - elapsed).toFloat() / transitionDuration).coerceIn(0f, 1f) else 1f
                }
                else -> { }
            }
        }

        var sizeFactor = 1f
        behavior?.sizeTransition?.let { transition ->
            val transitionDuration = transition.durationMs
            sizeFactor = when (transition.effect) {
                // Grows from 0.8 to 1.0 of the fitted size. With 250 ms elapsed of 500 ms, the
                // factor is 0.9.
                FrameReplaySizeTransition.FrameReplaySizeEffect.ZOOM_IN ->
                    if (transitionDuration != null && transitionDuration > 0)
                        0.8f + 0.2f * (elapsed.toFloat() / transitionDuration).coerceIn(0f, 1f)
                    else 1f
                // Shrinks from 1.0 to 0.8 over the transition.
                FrameReplaySizeTransition.FrameReplaySizeEffect.ZOOM_OUT ->
                    if (transitionDuration != null && transitionDuration > 0)
                        1f - 0.2f * (elapsed.toFloat() / transitionDuration).coerceIn(0f, 1f)
                    else 1f
                else -> 1f
            }
        }

        // Guards the divisions below against zero sizes.
        if (bufferRect.width() <= 0 || bufferRect.height() <= 0 || bitmap.width == 0 || bitmap.height == 0) return
        // Fits inside while keeping the aspect ratio. A 400x200 rectangle and an 800x800 image
        // give min(0.5, 0.25) = 0.25, a 200x200 image, which is then multiplied by sizeFactor.
        val scale = minOf(bufferRect.width().toFloat() / bitmap.width, bufferRect.height().toFloat() / bitmap.height) * sizeFactor
        // The translation centres the scaled image on the rectangle.
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(
                bufferRect.exactCenterX() - bitmap.width * scale / 2f,
                bufferRect.exactCenterY() - bitmap.height * scale / 2f,
            )
        }

        paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
        // The clip keeps a scaled image inside its cutout. Restoring the canvas stops the clip
        // from affecting later cutouts.
        val saved = canvas.save()
        try {
            canvas.clipRect(bufferRect)
            canvas.drawBitmap(bitmap, matrix, paint)
        } finally {
            canvas.restoreToCount(saved)
        }
    }

    /**
     * Scales from preview size to buffer size. A 1080x1920 view with a 720x1280 buffer gives a
     * factor of about 0.667, so a left edge of 540 maps to 360. Before layout, with a zero view
     * size, the rectangle is copied unchanged.
     */
    private fun mapToBuffer(ratioRect: Rect): Rect {
        val viewWidth = surfaceView.width
        val viewHeight = surfaceView.height
        if (viewWidth == 0 || viewHeight == 0) return Rect(ratioRect)
        val sx = width.toFloat() / viewWidth
        val sy = height.toFloat() / viewHeight
        val mapped = RectF(
            ratioRect.left * sx,
            ratioRect.top * sy,
            ratioRect.right * sx,
            ratioRect.bottom * sy,
        )
        return Rect().also { mapped.round(it) }
    }

    /**
     * Checks the cache, decodes outside the lock so other threads aren't blocked, then stores the
     * result. Decode errors are reported to the connector and yield null.
     */
    private fun loadBitmap(path: String): Bitmap? {
        synchronized(bitmapLock) {
            if (bitmapCache.containsKey(path)) {
                return bitmapCache[path]
            }
        }

        // A slash is added only when a prefix exists.
        val assetPrefix = AnylineSdk.assetPathPrefix.let {
            if (it.isEmpty()) "" else "$it/"
        }
        val decoded = try {
            context.assets.open("$assetPrefix$path").use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            cameraConnector?.reportError(e)
            null
        }

        synchronized(bitmapLock) {
            // Another thread may have loaded it while we were decoding — use theirs
            val existing = bitmapCache[path]
            if (existing != null) {
                return existing
            }
            bitmapCache[path] = decoded
        }
        return decoded
    }

    // ---- CustomCameraInterface overrides ----

    override fun onOpenCameraRequest(preferredWidth: Int, preferredHeight: Int): Boolean {
        return try {
            // Orientation decides which edge is the width. A request of 1920x1080 gives 1080x1920
            // in portrait and 1920x1080 in landscape. Zero or negative edges use the defaults.
            val smallEdge = minOf(preferredWidth, preferredHeight).takeIf { it > 0 } ?: DEFAULT_WIDTH
            val largeEdge = maxOf(preferredWidth, preferredHeight).takeIf { it > 0 } ?: DEFAULT_HEIGHT
            val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            width = if (isLandscape) largeEdge else smallEdge
            height = if (isLandscape) smallEdge else largeEdge
            reallocateBuffers()
            // The size is announced before cameraOpen is set, so the connector knows it before the
            // first frame. Any failure is reported and returns false.
            cameraConnector?.onImageAttributesChanged(ImageAttributes(0, Size(width, height)))
            cameraOpen = true
            updateRenderThread()
            true
        } catch (e: Exception) {
            cameraConnector?.reportError(e)
            false
        }
    }

    /**
     * Also called on lifecycle destroy. The thread is stopped first so no frame is being drawn
     * while buffers and cached images are recycled.
     */
    override fun onCloseCameraRequest() {
        cameraOpen = false
        updateRenderThread()
        synchronized(frameLock) {
            imageWriter?.close(); imageWriter = null
            imageReader?.close(); imageReader = null
            frameBitmap?.recycle(); frameBitmap = null
            frameCanvas = null
        }
        synchronized(bitmapLock) {
            bitmapCache.values.forEach { it?.recycle() }
            bitmapCache.clear()
        }
        slideIndices.clear()
        slideStartTimes.clear()
        pluginIds = emptySet()
        flashOn = false
        lastFlashState = false
    }

    override fun onFlashModeRequest(isOn: Boolean) {
        // Takes effect on the next frame.
        flashOn = isOn
    }

    override fun onCutoutChanged(availableCutouts: List<Pair<ViewPluginConfig, Rect>>) {
        this.availableCutouts = availableCutouts
    }

    override fun onCreatePreviewView(): View = surfaceView

    /**
     * Declares flash support so flash requests reach onFlashModeRequest.
     */
    private class FlashSupportedFeatures : DefaultCustomCameraFeatures() {
        init { flashSupported = true }
    }
}
