package io.anyline2.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.anyline.plugin.config.ViewPluginConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a camera, shows its preview in {@link #previewView} and hands its frames to the
 * {@link #imageListener}. Subclasses drive CameraX or an app's custom camera.
 */
public abstract class CameraController {

    /** Told when the camera opened and when the preview's size or scale changed. */
    public interface CameraControllerListener {
        void onCameraOpened();

        void onScaleChanged(float scaleFactor);

        void onPreviewSizeChanged(int previewWidthPx, int previewHeightPx);
    }

    @NonNull
    protected final CameraConfig preferredCameraConfig;
    @Nullable
    protected CameraConfig cameraConfig;
    @Nullable
    protected CameraFeatures cameraFeatures;
    protected View previewView;
    @Nullable
    protected ImageListener imageListener;
    @Nullable
    protected CameraControllerListener cameraControllerListener;
    @Nullable
    protected CameraOpenListener cameraOpenListener;
    /**
     * Starts at 1.0, no zoom.
     */
    protected double currentZoomLevel = 1.0;
    /**
     * Stays 1 until updateScale gets nonzero frame and view sizes.
     */
    private float scale = 1f;

    protected CameraController(@NonNull CameraConfig preferredCameraConfig) {
        this.preferredCameraConfig = preferredCameraConfig;
    }

    public abstract double getZoomRatio();

    public abstract void setZoomRatio(double zoomLevelRatio);

    public abstract double getCurrentFocalLength();

    public abstract CameraFeatures.LensFacing getCameraLensFacing();

    public abstract CameraOrientation getCameraOrientation();

    public abstract void openCameraInBackground(Context context);

    public abstract boolean openCameraInBackgroundSuccessfully(Context context);

    public abstract void onDisplayOrientationChanged(int newOrientation);

    public abstract void releaseCamera();

    public abstract void releaseCameraAndPreview();

    public abstract void releaseCameraInBackground();

    public abstract void callAutoFocus();

    public abstract void setFlashOn(boolean isOn);

    public abstract void setupZoomHandler(@Nullable View view);

    public abstract void setFocalLength(double focalLength);

    public abstract void setMaxFocalLength(double maxFocalLength);

    public abstract void setMaxZoomRatio(double maxZoomRatio);

    /**
     * Not consumed by default, so CameraView falls back to its own touch handling.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Does nothing by default; a subclass that can focus on regions overrides it.
     */
    public void setFocusRegionToCutouts(Context context, List<Rect> cutoutRectList) {
    }

    /** The focal length the camera uses now. */
    public double getFocalLength() {
        return getCurrentFocalLength();
    }

    /** Focuses on the cutouts of the view plugins. */
    public void setAvailableCutouts(Context context, List<Pair<ViewPluginConfig, Rect>> availableCutouts) {
        // Only the rects are passed on; the plugin configs are dropped.
        List<Rect> rects = new ArrayList<>();
        for (Pair<ViewPluginConfig, Rect> cutout : availableCutouts) {
            rects.add(cutout.second);
        }
        setFocusRegionToCutouts(context, rects);
    }

    protected void reportCameraOpened() {
        if (cameraControllerListener != null) {
            cameraControllerListener.onCameraOpened();
        }
        if (cameraOpenListener != null) {
            // The last argument is always 0 here.
            cameraOpenListener.onCameraOpened(this, getCameraOrientation().getDegrees(), 0);
        }
    }

    protected void reportCameraError(Exception e) {
        if (cameraOpenListener != null) {
            cameraOpenListener.onCameraError(e);
        }
    }

    /** Works out the scale from frame to view size and tells the listener. */
    protected void updateScale(Context context, int viewWidth, int viewHeight) {
        int frameWidth = getFrameWidth();
        int frameHeight = getFrameHeight();
        // A zero frame size would give an infinite scale and a zero view size a useless one; both
        // keep the old scale and notify no one.
        if (frameWidth == 0 || frameHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The larger ratio makes the frame cover the whole view: a 1280x720 frame in a 1080x1920
        // view gives max(0.84, 2.67) = 2.67.
        scale = Math.max((float) viewWidth / frameWidth, (float) viewHeight / frameHeight);
        if (cameraControllerListener != null) {
            cameraControllerListener.onScaleChanged(scale);
        }
    }

    public float getScale() {
        return scale;
    }

    public void setCameraControllerListener(@Nullable CameraControllerListener cameraControllerListener) {
        this.cameraControllerListener = cameraControllerListener;
    }

    /**
     * Package-private, so these listeners are wired from within this package, as CameraView does.
     */
    void setCameraOpenListener(@Nullable CameraOpenListener cameraOpenListener) {
        this.cameraOpenListener = cameraOpenListener;
    }

    void setImageListener(@Nullable ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    @NonNull
    public CameraConfig getPreferredCameraConfig() {
        return preferredCameraConfig;
    }

    @Nullable
    public CameraConfig getCameraConfig() {
        return cameraConfig;
    }

    public View getPreviewView() {
        return previewView;
    }

    /**
     * 0 while there is no config or frame size; updateScale treats 0 as unknown.
     */
    public int getFrameWidth() {
        CameraSize frameSize = cameraConfig != null ? cameraConfig.getFrameSize() : null;
        return frameSize != null ? frameSize.getWidth() : 0;
    }

    public int getFrameHeight() {
        CameraSize frameSize = cameraConfig != null ? cameraConfig.getFrameSize() : null;
        return frameSize != null ? frameSize.getHeight() : 0;
    }

    /** A front camera's preview is shown mirrored left to right. */
    public boolean isPreviewHorizontallyMirrored() {
        // Only the front lens counts; EXTERNAL and the other facings are not mirrored.
        return getCameraLensFacing() == CameraFeatures.LensFacing.FRONT;
    }

    public boolean isPreviewVerticallyMirrored() {
        return false;
    }

    public boolean isPreviewMirrored() {
        return isPreviewHorizontallyMirrored() || isPreviewVerticallyMirrored();
    }
}
