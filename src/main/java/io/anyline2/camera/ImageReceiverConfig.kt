/*
 * Holds the settings for receiving camera frames: the image format, whether frames are processed
 * synchronously, and a flag that defaults to true.
 */
package io.anyline2.camera

internal data class ImageReceiverConfig(
    @get:JvmName("format")
    val format: ImageReceiverConfigFormat,
    @get:JvmName("syncFrameProcessing")
    val syncFrameProcessing: Boolean,
    @get:JvmName("materializeFrameBeforeProcessing")
    val materializeFrameBeforeProcessing: Boolean = true
)
