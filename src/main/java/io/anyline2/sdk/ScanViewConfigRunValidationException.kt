package io.anyline2.sdk

/**
 * Raised when a config is structurally complete but needs something the runtime does not provide.
 */
sealed class ScanViewConfigRunValidationException(message: String) : RuntimeException(message) {

    /**
     * Root parent exception class for a required Google ML Kit module being missing.
     */
    sealed class MlKitModuleMissing(
        message: String
    ) : ScanViewConfigRunValidationException(message) {

        /**
         * The empty companion gives callers a receiver for extension functions on
         * MlKitModuleMissing; each concrete subclass fixes its own message, so the two
         * missing-module cases stay distinguishable by type.
         */
        companion object

        /**
         * Thrown when the FaceDetection feature is enabled but the com.google.mlkit.face-detection
         * dependency is missing.
         */
        class FaceDetection : MlKitModuleMissing(
            "faceDetectionEnabled is true, but the Google ML Kit face detection module is not on the runtime " +
                "classpath. Google ML Kit is an opt-in dependency: add 'com.google.mlkit:" +
                "face-detection' to your app's build.gradle, or set faceDetectionEnabled to false."
        )

        /**
         * Thrown when native barcode scanning formats are set but the com.google.mlkit.barcode-scanning
         * dependency is missing.
         */
        class NativeBarcode : MlKitModuleMissing(
            "nativeBarcodeScanningFormats is set, but the Google ML Kit barcode scanning module is not on the runtime " +
                "classpath. Google ML Kit is an opt-in dependency: add 'com.google.mlkit:" +
                "barcode-scanning' to your app's build.gradle, or remove nativeBarcodeScanningFormats" +
                ". Anyline's own barcode scanning does not require Google ML Kit."
        )
    }
}
