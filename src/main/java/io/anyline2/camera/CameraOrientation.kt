package io.anyline2.camera

import android.view.Surface

/** The rotation of the camera frames relative to the display. */
enum class CameraOrientation(val degrees: Int) {
    /**
     * NONE and ROTATION_0 both have 0 degrees; NONE stands for a surface rotation that matches no
     * case.
     */
    NONE(0), ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    companion object {
        @JvmStatic
        fun fromSurfaceRotation(surfaceRotation: Int): CameraOrientation = when (surfaceRotation) {
            Surface.ROTATION_0 -> ROTATION_0
            Surface.ROTATION_90 -> ROTATION_90
            Surface.ROTATION_180 -> ROTATION_180
            Surface.ROTATION_270 -> ROTATION_270
            else -> NONE
        }
    }
}
