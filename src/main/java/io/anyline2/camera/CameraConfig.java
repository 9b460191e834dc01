package io.anyline2.camera;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.anyline.plugin.config.ScanViewConfiguration;
import io.anyline2.sdk.extension.CameraConfigExtensionKt;
import io.anyline2.sdk.extension.ScanViewConfigurationExtensionKt;

import java.util.EnumSet;
import java.util.Objects;

/**
 * The camera settings a {@link CameraController} opens the camera with, derived from the
 * ScanView's camera config.
 */
public class CameraConfig {

    /** How a new camera config relates to the one the camera was opened with. */
    public enum CameraConfigComparison {
        /** Nothing to change. */
        SAME,
        /** The camera must be reopened with the new config. */
        CAMERA_DIFFERS,
        /** Another camera controller is needed. */
        CONTROLLER_DIFFERS
    }

    private CameraFeatures.LensFacing lensFacing;
    private EnumSet<CameraFeatures.LensFacing> fallbackLensFacings;
    private CameraSize previewSize;
    private CameraSize frameSize;
    private double zoomRatio;
    private double maxZoomRatio;
    private double focalLength;
    private double maxFocalLength;
    private boolean zoomGestureEnabled;
    private boolean tapToFocusEnabled;
    private int tapToFocusTimeoutMs;
    private boolean flipFramesLeftRightEnabled;
    private boolean flipFramesTopBottomEnabled;
    private boolean restrictPreviewRatios;
    /**
     * True unless set otherwise; fromScanViewCameraConfig leaves it so, and the found-camera
     * constructor copies it from the preferred config.
     */
    private boolean useDeviceOrientationToDefineAspect = true;
    @Nullable
    private CameraControllerStrategy cameraControllerStrategy;

    /**
     * Used by fromScanViewCameraConfig; the fields it does not set keep Java defaults: frameSize
     * and the strategy null, restrictPreviewRatios false.
     */
    private CameraConfig() {
    }

    /**
     * The camera config of the camera that was found for the preferred config.
     */
    public CameraConfig(Context context, @NonNull CameraConfig preferred, @Nullable CameraFeatures cameraFeatures,
                        int viewWidth, int viewHeight) {
        // Starts as a copy of the preferred config, so every setting not taken from the camera
        // stays as requested; context and view size are not read here.
        copyFrom(preferred);
        // Only a known lens facing replaces the preferred one: a BACK request whose camera reports
        // FRONT becomes FRONT, while UNDEFINED keeps BACK.
        if (cameraFeatures != null && cameraFeatures.getLensFacing() != CameraFeatures.LensFacing.UNDEFINED) {
            lensFacing = cameraFeatures.getLensFacing();
        }
    }

    /**
     * A shallow copy: the fallback EnumSet, the sizes and the strategy are shared with other, so
     * changing that set in place changes both configs.
     */
    private void copyFrom(CameraConfig other) {
        lensFacing = other.lensFacing;
        fallbackLensFacings = other.fallbackLensFacings;
        previewSize = other.previewSize;
        frameSize = other.frameSize;
        zoomRatio = other.zoomRatio;
        maxZoomRatio = other.maxZoomRatio;
        focalLength = other.focalLength;
        maxFocalLength = other.maxFocalLength;
        zoomGestureEnabled = other.zoomGestureEnabled;
        tapToFocusEnabled = other.tapToFocusEnabled;
        tapToFocusTimeoutMs = other.tapToFocusTimeoutMs;
        flipFramesLeftRightEnabled = other.flipFramesLeftRightEnabled;
        flipFramesTopBottomEnabled = other.flipFramesTopBottomEnabled;
        restrictPreviewRatios = other.restrictPreviewRatios;
        useDeviceOrientationToDefineAspect = other.useDeviceOrientationToDefineAspect;
        cameraControllerStrategy = other.cameraControllerStrategy;
    }

    /**
     * The preferred camera config for a ScanView configuration and its camera config.
     */
    @NonNull
    public static CameraConfig fromScanViewCameraConfig(@NonNull ScanViewConfiguration scanViewConfiguration,
                                                        @NonNull io.anyline.plugin.config.CameraConfig cameraConfig) {
        // Fast process mode affects only the two flip settings below.
        boolean fastProcessMode = ScanViewConfigurationExtensionKt.isFastProcessModeEnabled(scanViewConfiguration);
        CameraConfig config = new CameraConfig();
        config.lensFacing = CameraConfigExtensionKt.defaultLensFacing(cameraConfig);
        config.fallbackLensFacings = CameraConfigExtensionKt.fallbackLensFacings(cameraConfig);
        // frameSize stays null here, so a controller holding this config reports a frame size of 0
        // x 0 until setFrameSize is called.
        config.previewSize = new CameraSize(CameraConfigExtensionKt.preferredPreviewWidth(cameraConfig),
                CameraConfigExtensionKt.preferredPreviewHeight(cameraConfig));
        config.zoomRatio = CameraConfigExtensionKt.zoomRatio(cameraConfig);
        config.maxZoomRatio = CameraConfigExtensionKt.maxZoomRatio(cameraConfig);
        config.focalLength = CameraConfigExtensionKt.focalLength(cameraConfig);
        config.maxFocalLength = CameraConfigExtensionKt.maxFocalLength(cameraConfig);
        config.zoomGestureEnabled = CameraConfigExtensionKt.isZoomGestureEnabled(cameraConfig);
        config.tapToFocusEnabled = CameraConfigExtensionKt.isTapToFocusEnabled(cameraConfig);
        config.tapToFocusTimeoutMs = CameraConfigExtensionKt.tapToFocusTimeoutMs(cameraConfig);
        config.flipFramesLeftRightEnabled = CameraConfigExtensionKt.isFlipFramesLeftRightEnabled(cameraConfig, fastProcessMode);
        config.flipFramesTopBottomEnabled = CameraConfigExtensionKt.isFlipFramesTopBottomEnabled(cameraConfig, fastProcessMode);
        return config;
    }

    /**
     * SAME when nothing that the camera was opened with changed, CONTROLLER_DIFFERS when another
     * controller strategy is needed, else CAMERA_DIFFERS.
     */
    @NonNull
    public CameraConfigComparison compareForCameraReOpen(@NonNull CameraConfig other) {
        // Checked first, so a changed strategy gives CONTROLLER_DIFFERS whatever else changed; two
        // null strategies count as equal.
        if (!Objects.equals(cameraControllerStrategy, other.cameraControllerStrategy)) {
            return CameraConfigComparison.CONTROLLER_DIFFERS;
        }
        // frameSize, restrictPreviewRatios and useDeviceOrientationToDefineAspect are not
        // compared, so a change to only those gives SAME.
        boolean same = lensFacing == other.lensFacing
                && Objects.equals(fallbackLensFacings, other.fallbackLensFacings)
                && Objects.equals(previewSize, other.previewSize)
                && zoomRatio == other.zoomRatio
                && maxZoomRatio == other.maxZoomRatio
                && focalLength == other.focalLength
                && maxFocalLength == other.maxFocalLength
                && zoomGestureEnabled == other.zoomGestureEnabled
                && tapToFocusEnabled == other.tapToFocusEnabled
                && tapToFocusTimeoutMs == other.tapToFocusTimeoutMs
                && flipFramesLeftRightEnabled == other.flipFramesLeftRightEnabled
                && flipFramesTopBottomEnabled == other.flipFramesTopBottomEnabled;
        return same ? CameraConfigComparison.SAME : CameraConfigComparison.CAMERA_DIFFERS;
    }

    public CameraFeatures.LensFacing getLensFacing() {
        return lensFacing;
    }

    public void setLensFacing(CameraFeatures.LensFacing lensFacing) {
        this.lensFacing = lensFacing;
    }

    /**
     * Returns the set this config holds, not a copy.
     */
    public EnumSet<CameraFeatures.LensFacing> getFallbackLensFacings() {
        return fallbackLensFacings;
    }

    public CameraSize getPreviewSize() {
        return previewSize;
    }

    /**
     * Null until setFrameSize gives it a value or a copied config had one.
     */
    @Nullable
    public CameraSize getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(@Nullable CameraSize frameSize) {
        this.frameSize = frameSize;
    }

    public double getZoomRatio() {
        return zoomRatio;
    }

    public double getMaxZoomRatio() {
        return maxZoomRatio;
    }

    public double getFocalLength() {
        return focalLength;
    }

    public double getMaxFocalLength() {
        return maxFocalLength;
    }

    public boolean isZoomGestureEnabled() {
        return zoomGestureEnabled;
    }

    /**
     * Reads the same field as isTapToFocusEnabled.
     */
    public boolean isFocusOnTouchEnabled() {
        return tapToFocusEnabled;
    }

    public boolean isTapToFocusEnabled() {
        return tapToFocusEnabled;
    }

    public int getTapToFocusTimeoutMs() {
        return tapToFocusTimeoutMs;
    }

    /**
     * Always true, like the auto-exposure region and the auto focus mode below; no field backs any
     * of them.
     */
    public boolean isFocusRegionEnabled() {
        return true;
    }

    public boolean isAutoExposureRegionEnabled() {
        return true;
    }

    public boolean isFocusModeAuto() {
        return true;
    }

    public boolean isFlipFramesLeftRightEnabled() {
        return flipFramesLeftRightEnabled;
    }

    public boolean isFlipFramesTopBottomEnabled() {
        return flipFramesTopBottomEnabled;
    }

    public boolean getRestrictPreviewRatios() {
        return restrictPreviewRatios;
    }

    public void setRestrictPreviewRatios(boolean restrictPreviewRatios) {
        this.restrictPreviewRatios = restrictPreviewRatios;
    }

    public boolean getUseDeviceOrientationToDefineAspect() {
        return useDeviceOrientationToDefineAspect;
    }

    public void setUseDeviceOrientationToDefineAspect(boolean useDeviceOrientationToDefineAspect) {
        this.useDeviceOrientationToDefineAspect = useDeviceOrientationToDefineAspect;
    }

    @Nullable
    public CameraControllerStrategy getCameraControllerStrategy() {
        return cameraControllerStrategy;
    }

    /**
     * With null, CameraView falls back to the default strategy.
     */
    public void setCameraControllerStrategy(@Nullable CameraControllerStrategy cameraControllerStrategy) {
        this.cameraControllerStrategy = cameraControllerStrategy;
    }
}
