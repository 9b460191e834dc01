package io.anyline2.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.SizeF
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import java.util.EnumSet

/** Finds the device camera that CameraX binds to, from the camera2 characteristics. */
object CameraFeaturesX {

    /** The camera found: its selector, its features and its CameraSelector lens facing. */
    class FoundCamera(val cameraSelector: CameraSelector, val cameraFeatures: CameraFeatures, val lensFacing: Int)

    private class Device(val characteristics: CameraCharacteristics) {
        val facing: Int? = characteristics.get(CameraCharacteristics.LENS_FACING)
        val focalLengths: FloatArray? = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
        /**
         * A device that reports no focal lengths gets the largest value, so it is picked last as
         * the ultrawide.
         */
        val minFocalLength: Float get() = focalLengths?.minOrNull() ?: Float.MAX_VALUE
    }

    private fun devices(cameraManager: CameraManager): List<Device> =
        cameraManager.cameraIdList.map { Device(cameraManager.getCameraCharacteristics(it)) }

    /**
     * TELE, ULTRAWIDE, BACK and UNDEFINED all map to the back selector; they differ only in which
     * back device is picked.
     */
    private fun selectorFacing(lensFacing: CameraFeatures.LensFacing): Int = when (lensFacing) {
        CameraFeatures.LensFacing.FRONT -> CameraSelector.LENS_FACING_FRONT
        CameraFeatures.LensFacing.EXTERNAL -> CameraSelector.LENS_FACING_EXTERNAL
        else -> CameraSelector.LENS_FACING_BACK
    }

    /**
     * Maps a CameraX selector facing to the camera2 LENS_FACING value that devices report, so the
     * two can be matched.
     */
    private fun deviceFacing(selectorFacing: Int): Int = when (selectorFacing) {
        CameraSelector.LENS_FACING_FRONT -> CameraCharacteristics.LENS_FACING_FRONT
        CameraSelector.LENS_FACING_EXTERNAL -> CameraCharacteristics.LENS_FACING_EXTERNAL
        else -> CameraCharacteristics.LENS_FACING_BACK
    }

    private fun found(device: Device, lensFacing: CameraFeatures.LensFacing): FoundCamera {
        val facing = selectorFacing(lensFacing)
        val features = CameraFeatures2().apply {
            this.lensFacing = lensFacing
            flashSupported = device.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            focalLengths = device.focalLengths
            device.characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.let { sensorPhysicalSize = it }
            maxDigitalZoom = device.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
        }
        // FoundCamera's lensFacing is the CameraX selector constant, not the LensFacing enum.
        return FoundCamera(CameraSelector(facing), features, facing)
    }

    private fun find(cameraManager: CameraManager, lensFacing: CameraFeatures.LensFacing): FoundCamera? {
        // Candidates are all devices of that facing, in cameraIdList order.
        val candidates = devices(cameraManager).filter { it.facing == deviceFacing(selectorFacing(lensFacing)) }
        val device = when (lensFacing) {
            // Ultrawide means the back device with the smallest focal length and tele the one with
            // the largest; a phone with one back camera returns it for both.
            CameraFeatures.LensFacing.ULTRAWIDE -> candidates.minByOrNull { it.minFocalLength }
            // A device without focal lengths counts as 0, so it loses to any that reports them.
            CameraFeatures.LensFacing.TELE -> candidates.maxByOrNull { it.focalLengths?.maxOrNull() ?: 0f }
            else -> candidates.firstOrNull()
        }
        // Null when no device has that facing.
        return device?.let { found(it, lensFacing) }
    }

    /**
     * The camera of the desired lens facing, else of the first fallback that the device has; a
     * zoom ratio below 1 asks for the ultrawide camera.
     */
    fun findDesiredCamera(
        cameraManager: CameraManager,
        cameraProvider: ProcessCameraProvider,
        lensFacing: CameraFeatures.LensFacing,
        fallbackLensFacings: EnumSet<CameraFeatures.LensFacing>,
        zoomRatio: Double,
    ): FoundCamera? {
        // Only a BACK request with zoom strictly between 0 and 1 becomes ULTRAWIDE: 0.5 switches,
        // while 0, 1 or 1.5 keeps BACK.
        val desired = if (zoomRatio > 0 && zoomRatio < 1 && lensFacing == CameraFeatures.LensFacing.BACK) CameraFeatures.LensFacing.ULTRAWIDE else lensFacing
        // Fallbacks are tried in enum declaration order, as EnumSet iterates, not in the order
        // they were added.
        return find(cameraManager, desired) ?: fallbackLensFacings.firstNotNullOfOrNull { find(cameraManager, it) }
    }

    fun findUltrawideCamera(cameraManager: CameraManager, cameraProvider: ProcessCameraProvider): FoundCamera? =
        find(cameraManager, CameraFeatures.LensFacing.ULTRAWIDE)

    fun findMainCamera(cameraManager: CameraManager, cameraProvider: ProcessCameraProvider): FoundCamera? =
        find(cameraManager, CameraFeatures.LensFacing.BACK)

    /** Whether the camera of that lens facing only has the legacy camera2 support level. */
    @JvmStatic
    fun isLegacyHardwareLevel(context: Context, lensFacing: CameraFeatures.LensFacing?): Boolean {
        // No camera service, or no camera of that facing, counts as not legacy.
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return false
        // A null lens facing is looked up as BACK.
        val device = devices(cameraManager).firstOrNull { it.facing == deviceFacing(selectorFacing(lensFacing ?: CameraFeatures.LensFacing.BACK)) }
            ?: return false
        return device.characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ==
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
    }
}
