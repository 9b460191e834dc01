package io.anyline2.camera

/** What the opened camera offers. */
open class CameraFeatures {
    /**
     * Stays UNDEFINED unless set, and CameraConfig then keeps the preferred lens facing.
     */
    var lensFacing: LensFacing = LensFacing.UNDEFINED
    var flashSupported: Boolean = false

    enum class LensFacing {
        BACK, FRONT, EXTERNAL, TELE, ULTRAWIDE, UNDEFINED
    }
}

/** The features that a camera2 device reports: zoom and lens geometry. */
open class CameraFeatures2 : CameraFeatures() {
    /**
     * 1 means no digital zoom; it is also used when the device reports no maximum.
     */
    var maxDigitalZoom: Float = 1f
    var focalLengths: FloatArray? = null
    var sensorPhysicalSize: android.util.SizeF = android.util.SizeF(0f, 0f)
}
