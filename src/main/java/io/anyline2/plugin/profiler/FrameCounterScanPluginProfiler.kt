/*
 * Counts frames reported through the profiler callbacks and turns the counts into rates over the
 * elapsed time. onStart zeroes every counter and records the start time. onStop freezes the end
 * time, and until then the duration runs up to the current time. printValuesToLog writes each
 * count with its rate.
 */
package io.anyline2.plugin.profiler

import android.util.Log
import io.anyline2.image.AnylineImage
import java.math.RoundingMode
import java.text.DecimalFormat

open class FrameCounterScanPluginProfiler : ScanPluginProfilerInterface {
    private var startTime: Long? = null
    private var stopTime: Long? = null

    private var receivedFrames = 0
    private var processedFrames = 0
    private var skippedFrames = 0
    private var invalidFrames = 0

    /**
     * Before any onStart, startTime counts as 0, so the value equals the current epoch
     * milliseconds.
     */
    val durationMillis: Long
        get() = (stopTime ?: System.currentTimeMillis()) - (startTime ?: 0L)

    var receivedFrameCount: Int
        get() = receivedFrames
        set(v) {
            receivedFrames = v
        }

    var processedFrameCount: Int
        get() = processedFrames
        set(v) {
            processedFrames = v
        }

    var skippedFrameCount: Int
        get() = skippedFrames
        set(v) {
            skippedFrames = v
        }

    var invalidFrameCount: Int
        get() = invalidFrames
        set(v) {
            invalidFrames = v
        }


    override fun onStart() {
        receivedFrames = 0
        processedFrames = 0
        skippedFrames = 0
        invalidFrames = 0

        startTime = System.currentTimeMillis()
        // Clearing the old stop time makes a restarted run measure live again instead of ending at
        // the previous stop.
        stopTime = null
    }

    override fun onStop() {
        stopTime = System.currentTimeMillis()
    }

    override fun onReceivedFrame(anylineImage: AnylineImage) {
        receivedFrames++
    }

    override fun onProcessedFrame(anylineImage: AnylineImage) {
        processedFrames++
    }

    override fun onSkippedFrame(anylineImage: AnylineImage) {
        skippedFrames++
    }

    override fun onInvalidFrame(anylineImage: AnylineImage) {
        invalidFrames++
    }

    /**
     * Frames per second over the duration. For example, 100 frames over 2500 ms gives 40.0.
     */
    val receivedFps get() = receivedFrames.toDouble() / (durationMillis / 1000.0)
    /**
     * With a zero duration, within the same millisecond, these give Infinity, or NaN when the
     * count is also 0.
     */
    val processedFps get() = processedFrames.toDouble() / (durationMillis / 1000.0)
    val skippedFps get() = skippedFrames.toDouble() / (durationMillis / 1000.0)
    val invalidFps get() = invalidFrames.toDouble() / (durationMillis / 1000.0)

    fun printValuesToLog(tag: String) {
        // This line uses a fixed tag instead of `tag`, and integer division truncates the seconds,
        // so 2500 ms shows as 2s.
        Log.d("ScanPluginProfiler", "results after ${(durationMillis.toInt() / 1000)}s")
        Log.d(
            tag,
            "receivedFrameCount: $receivedFrames (${receivedFps.format()})"
        )
        Log.d(
            tag,
            "processedFrameCount: $processedFrames (${processedFps.format()})"
        )
        Log.d(
            tag,
            "skippedFrameCount: $skippedFrames (${skippedFps.format()})"
        )
        Log.d(
            tag,
            "invalidFrameCount: $invalidFrames (${invalidFps.format()})"
        )
    }

    companion object {

        /**
         * The format shows at most two decimals and rounds upward, so 40.001 prints as "40.01".
         */
        private val fpsFormat = DecimalFormat("#.##").apply {
            roundingMode = RoundingMode.CEILING
        }

        /**
         * This extension is usable only where the companion's members are in scope, as in
         * printValuesToLog.
         */
        fun Double.format() = "${fpsFormat.format(this)} fps"
    }
}
