/*
 * Reports whether the optional ML Kit face detection and barcode scanning classes are present by
 * looking them up by name without initializing them.
 */
package io.anyline2.di.mlkit

object MlKitAvailability {

    @JvmStatic
    fun isFaceDetectionAvailable(): Boolean {
        return try {
            Class.forName(
                "com.google.mlkit.vision.face.FaceDetection",
                false,
                MlKitAvailability::class.java.classLoader
            )
            true
        } catch (_: Throwable) {
            false
        }
    }

    @JvmStatic
    fun isNativeBarcodeAvailable(): Boolean {
        return try {
            Class.forName(
                "com.google.mlkit.vision.barcode.BarcodeScanning",
                false,
                MlKitAvailability::class.java.classLoader
            )
            true
        } catch (_: Throwable) {
            false
        }
    }
}
