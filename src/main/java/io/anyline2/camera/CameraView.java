package io.anyline2.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.Mapper;
import io.anyline2.core.AnylineException;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.ImageReceiverContent;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.model.ALRect;
import io.anyline2.model.AbstractAnylineImage;
import io.anyline2.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the preview of the camera that its {@link CameraController} opens, and hands each frame
 * to the image listeners, and to native barcode detection while barcode listeners exist.
 */
public class CameraView extends ViewGroup implements ImageProvider, NativeBarcodeProvider, ImageListener {

    /** Where the preview lies in this view. */
    public ALRect previewRect = new ALRect(0, 0, 0, 0);
    @Nullable
    CameraController cameraController;
    final Mapper<Integer, BarcodeFormat> barcodeFormatMapper = NativeBarcodeFormatToAnylineBarcodeFormatMapper.getInstance();
    final List<Event<Pair<AbstractAnylineImage, BarcodeResult>>> barcodeEvents = new ArrayList<>();
    private final List<Event<ImageReceiverContent>> imageEvents = new ArrayList<>();
    private final NativeBarcodeDetector nativeBarcodeDetector = new NativeBarcodeDetector();
    @Nullable
    private CameraConfig preferredCameraConfig;
    @Nullable
    private CameraOpenListener cameraOpenListener;

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, boolean unused) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public CameraController getCameraController() {
        return cameraController;
    }

    /**
     * Creates the controller that the config's strategy names (CameraX when it names none or the
     * camera1 API, which has no controller of its own) and shows its preview.
     */
    @NonNull
    public CameraController initCameraController(@Nullable CameraConfig cameraConfig) {
        // The old controller is released and its preview removed first, so only one camera is held
        // at a time.
        disposeCameraController();
        // Stored before strategy() reads it.
        preferredCameraConfig = cameraConfig;
        CameraControllerStrategy strategy = strategy();
        CameraController controller;
        // Any strategy other than CameraCustom, the default included, gets a CameraControllerX.
        if (strategy instanceof CameraControllerStrategy.CameraCustom) {
            controller = new CameraControllerCustom(lifecycleOwner(), cameraConfig,
                    ((CameraControllerStrategy.CameraCustom) strategy).getCustomCameraInterface());
        } else {
            controller = new CameraControllerX(getContext(), lifecycleOwner(), cameraConfig);
        }
        // This view takes every frame and hands it to its own listeners.
        controller.setImageListener(this);
        controller.setCameraOpenListener(cameraOpenListener);
        cameraController = controller;
        View preview = controller.getPreviewView();
        // A preview that already has a parent is not added again, since addView rejects a child
        // that has one.
        if (preview != null && preview.getParent() == null) {
            addView(preview);
        }
        return controller;
    }

    private CameraControllerStrategy strategy() {
        CameraControllerStrategy strategy = preferredCameraConfig != null ? preferredCameraConfig.getCameraControllerStrategy() : null;
        return strategy != null ? strategy : CameraControllerStrategy.defaultStrategy();
    }

    private LifecycleOwner lifecycleOwner() {
        // The nearest parent that is a LifecycleOwner wins; otherwise the view tree's owner is
        // used, which may be null.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof LifecycleOwner) {
                return (LifecycleOwner) parent;
            }
        }
        return ViewTreeLifecycleOwner.get(this);
    }

    public void setPreferredCameraConfig(@NonNull CameraConfig cameraConfig) {
        this.preferredCameraConfig = cameraConfig;
        // Rebuilds the controller only if one exists, and does not open the camera.
        if (cameraController != null) {
            initCameraController(cameraConfig);
        }
    }

    public void setCameraOpenListener(@Nullable CameraOpenListener cameraOpenListener) {
        this.cameraOpenListener = cameraOpenListener;
        if (cameraController != null) {
            // Also passed on now, since the controller holds its own reference.
            cameraController.setCameraOpenListener(cameraOpenListener);
        }
    }

    /** Opens the camera; false when there is no controller or it could not be opened. */
    public boolean openCameraInBackground() {
        CameraController controller = cameraController;
        if (controller == null) {
            return false;
        }
        return controller.openCameraInBackgroundSuccessfully(getContext());
    }

    /** Closes the camera; with reopen set, opens it again with the preferred camera config. */
    public void releaseCameraAndPreview(boolean reopen) {
        if (cameraController != null) {
            cameraController.releaseCameraAndPreview();
        }
        // Reopening builds a new controller rather than reusing the released one.
        if (reopen && preferredCameraConfig != null) {
            initCameraController(preferredCameraConfig);
            openCameraInBackground();
        }
    }

    public void disposeCameraController() {
        CameraController controller = cameraController;
        if (controller != null) {
            // Listeners are cleared so that calls from the old controller no longer reach this
            // view.
            controller.releaseCamera();
            controller.setImageListener(null);
            controller.setCameraOpenListener(null);
            if (controller.getPreviewView() != null) {
                removeView(controller.getPreviewView());
            }
        }
        cameraController = null;
    }

    public int getFrameWidth() {
        return cameraController != null ? cameraController.getFrameWidth() : 0;
    }

    public int getFrameHeight() {
        return cameraController != null ? cameraController.getFrameHeight() : 0;
    }

    public float getScale() {
        return cameraController != null ? cameraController.getScale() : 1f;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child, the preview included, fills the whole view, and previewRect always starts
        // at 0,0.
        previewRect = new ALRect(0, 0, r - l, b - t);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
        // The scale is only recomputed when the bounds changed.
        if (changed && cameraController != null) {
            cameraController.updateScale(getContext(), r - l, b - t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller sees the event first; the view's own handling runs only if the controller
        // did not consume it.
        return cameraController != null && cameraController.onTouchEvent(event) || super.onTouchEvent(event);
    }

    //region ImageListener (frames from the controller)

    @Override
    public boolean isActive() {
        // Each list is checked under its own lock; the view is active while either list has a
        // listener.
        synchronized (imageEvents) {
            if (!imageEvents.isEmpty()) {
                return true;
            }
        }
        synchronized (barcodeEvents) {
            return !barcodeEvents.isEmpty();
        }
    }

    @NonNull
    @Override
    public ImageReceiverConfig getOutputImageConfig() {
        // Follows the strategy of the current preferred config, so it can change after
        // setPreferredCameraConfig.
        return strategy().imageReceiverConfig();
    }

    @Override
    public void onImageAvailable(ImageReceiver imageReceiver) {
        AbstractAnylineImage rawImage = imageReceiver.getRawImage();
        if (rawImage == null) {
            return;
        }
        List<Event<ImageReceiverContent>> listeners;
        synchronized (imageEvents) {
            // Listeners are copied under the lock and called outside it, so a listener may add or
            // remove listeners during the loop.
            listeners = new ArrayList<>(imageEvents);
        }
        for (Event<ImageReceiverContent> listener : listeners) {
            try {
                // Converted anew for each listener; a failed conversion is logged and skips only
                // that listener.
                AnylineImage image = rawImage.toAnylineImage();
                listener.eventReceived(new ImageReceiverContent(image, getOutputImageConfig()));
            } catch (AnylineException e) {
                LogUtil.e("CameraView", "Frame could not be converted: " + e.getMessage());
            }
        }
        synchronized (barcodeEvents) {
            NativeBarcodeRunnable runnable = nativeBarcodeDetector.getNativeBarcodeDetectionRunnable();
            // A frame that comes while detection is still processing is skipped, not queued; the
            // detector gets a clone rather than rawImage itself.
            if (!barcodeEvents.isEmpty() && runnable != null && !runnable.processing) {
                runnable.processImage(rawImage.cloneImage());
            }
        }
    }

    //endregion

    //region ImageProvider

    @Override
    public void addImageReceivedEventListener(Event<ImageReceiverContent> imageEvent) {
        synchronized (imageEvents) {
            // Adding a listener that is already present has no effect.
            if (!imageEvents.contains(imageEvent)) {
                imageEvents.add(imageEvent);
            }
        }
    }

    @Override
    public void removeImageReceivedEventListener(Event<ImageReceiverContent> imageEvent) {
        synchronized (imageEvents) {
            imageEvents.remove(imageEvent);
        }
    }

    //endregion

    //region NativeBarcodeProvider

    @Override
    public void addNativeBarcodeReceivedEventListener(Event<Pair<AbstractAnylineImage, BarcodeResult>> nativeBarcodeEvent,
                                                      List<BarcodeFormat> barcodeFormatList) {
        synchronized (barcodeEvents) {
            if (!barcodeEvents.contains(nativeBarcodeEvent)) {
                barcodeEvents.add(nativeBarcodeEvent);
            }
            // Runs on every add, even for a listener already present, with that call's format
            // list.
            nativeBarcodeDetector.enableBarcodeDetection(new BarcodeResultForwarder(this), barcodeFormatList);
        }
    }

    @Override
    public void removeNativeBarcodeReceivedEventListener(Event<Pair<AbstractAnylineImage, BarcodeResult>> nativeBarcodeEvent) {
        synchronized (barcodeEvents) {
            barcodeEvents.remove(nativeBarcodeEvent);
            // Detection stops once the last barcode listener is removed.
            if (barcodeEvents.isEmpty()) {
                nativeBarcodeDetector.disableBarcodeDetection();
            }
        }
    }

    //endregion
}
