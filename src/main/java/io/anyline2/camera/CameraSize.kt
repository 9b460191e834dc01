package io.anyline2.camera

import android.util.Size

/** A frame or preview size in pixels. */
data class CameraSize(val width: Int, val height: Int) {
    /**
     * Takes width and height from an Android Size; data class equality compares both.
     */
    constructor(size: Size) : this(size.width, size.height)
}
