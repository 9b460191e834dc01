/*
 * Builds ScanViewAttributes either from layout attributes resolved through the context theme or by
 * copying a ScanViewAttributesConfig, setting only the camera permission handling and CameraX
 * flags. Both factories start from a fresh instance, so unset fields keep their defaults.
 */
package io.anyline2.sdk

import android.content.Context
import android.util.AttributeSet
import at.nineyards.anyline.R
import io.anyline.plugin.config.ScanViewAttributesConfig

/**
 * Layout-level attributes of the ScanView, read from an [AttributeSet] or copied
 * from a [ScanViewAttributesConfig].
 */
class ScanViewAttributes : ScanViewAttributesConfig() {

    companion object {
        @JvmStatic
        fun fromAttributeSet(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int,
            defStyleRes: Int
        ): ScanViewAttributes {
            val attributes = ScanViewAttributes()

            // Without a theme no attributes are read and the fresh defaults are returned.
            context.theme?.let { theme ->
                val typedArray = theme.obtainStyledAttributes(
                    attrs, R.styleable.ScanView, defStyleAttr, defStyleRes
                )
                // The current value is the fallback, so an attribute absent from the layout keeps
                // its default.
                attributes.enableCameraPermissionHandling = typedArray.getBoolean(
                    R.styleable.ScanView_enable_camera_permission_handling,
                    attributes.enableCameraPermissionHandling
                )
                attributes.useCameraX = typedArray.getBoolean(
                    R.styleable.ScanView_use_camera_x,
                    attributes.useCameraX
                )
                // Recycling must follow the last read from the TypedArray.
                typedArray.recycle()
            }

            return attributes
        }

        @JvmStatic
        fun fromScanViewAttributesConfig(scanViewAttributesConfig: ScanViewAttributesConfig) =
            ScanViewAttributes().apply {
                enableCameraPermissionHandling = scanViewAttributesConfig.enableCameraPermissionHandling
                useCameraX = scanViewAttributesConfig.useCameraX
            }
    }
}
