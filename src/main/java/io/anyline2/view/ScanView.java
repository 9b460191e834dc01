/*
 * Shows a camera preview with overlay layers stacked above it (cutout, UI feedback, flash button,
 * watermark, progress spinner) and connects a view plugin built from a JSON config to the camera's
 * frames. The view is its own lifecycle owner and mirrors the view-tree owner while attached, so
 * its LiveData observers for SDK initialization, camera permission and camera state receive values
 * only while active. The constructor requests permission and starts those observers. init parses a
 * config, sets up or reconfigures the camera through setScanViewConfig and then attaches the
 * plugin; start needs an attached plugin. Camera size changes reach the plugin through
 * notifyScaledSize, cutout rects go back out through publishCutouts, and detaching tears
 * everything down.
 */
package io.anyline2.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.config.FlashConfig;
import io.anyline.plugin.config.ScanViewInitializationParameters;
import io.anyline2.AnylineSdk;
import io.anyline2.AssetUtil;
import io.anyline2.Event;
import io.anyline2.SingleEvent;
import io.anyline2.camera.CameraConfig;
import io.anyline2.camera.CameraController;
import io.anyline2.camera.CameraControllerStrategy;
import io.anyline2.camera.CameraFeatures;
import io.anyline2.camera.CameraOpenListener;
import io.anyline2.camera.CameraView;
import io.anyline2.camera.CustomCameraInterface;
import io.anyline2.core.LicenseCheck;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginType;
import io.anyline2.di.camera.CustomCameraInterfaceProvider;
import io.anyline2.init.SdkInitializationState;
import io.anyline2.init.SdkInitializationStrategy;
import io.anyline2.modules.LicenseExpirationHelper;
import io.anyline2.sdk.ScanViewAttributes;
import io.anyline2.sdk.ScanViewConfigHolder;
import io.anyline2.sdk.ScanViewOptionsConfig;
import io.anyline2.sdk.extension.ScanViewInitializationParametersExtensionKt;
import io.anyline2.util.LogUtil;
import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ViewPluginBase;
import io.anyline2.viewplugin.ViewPluginComposite;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Encapsulates the entire user interface of the Anyline Scanner.<br>
 * You can optionally configure the view using a JSON scan configuration file.
 */
public class ScanView extends ViewGroup implements LifecycleOwner {
    /**
     * Owner found in the view tree at attach time, kept so the mirroring observer can be removed
     * from its lifecycle at detach.
     */
    @Nullable
    private LifecycleOwner lifecycleOwner = null;
    /**
     * Observer that copies the tree owner's lifecycle events into lifecycleRegistry; non-null only
     * between attach and detach, and only when a tree owner was found.
     */
    @Nullable
    private DefaultLifecycleObserver lifecycleObserver = null;
    /**
     * This view's own lifecycle, which every observe(this, ...) call in this class is bound to; it
     * starts INITIALIZED in the constructor and ends DESTROYED at detach.
     */
    final LifecycleRegistry lifecycleRegistry;
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set to STARTED before the tree owner is looked up, so observers registered in the
        // constructor start getting values even when no tree owner exists; in that case the
        // registry stays STARTED until detach.
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        // Returns null when no ancestor view has set a lifecycle owner; the mirroring below is
        // then skipped.
        lifecycleOwner = ViewTreeLifecycleOwner.get(this);
        if (lifecycleOwner != null) {
            // Each callback maps the owner's event to the matching state, except that a registry
            // already DESTROYED is left there, so a detached view is never brought back to life by
            // a late event.
            lifecycleObserver = new DefaultLifecycleObserver() {
                @Override
                public void onCreate(@NonNull LifecycleOwner owner) {
                    if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
                        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
                    }
                }

                @Override
                public void onStart(@NonNull LifecycleOwner owner) {
                    if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
                        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
                    }
                }

                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
                        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
                    }
                }

                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
                        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
                    }
                }

                @Override
                public void onStop(@NonNull LifecycleOwner owner) {
                    if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
                        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
                    }
                }

                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // Destruction is applied unconditionally, since it is the final state whatever
                    // the registry held before.
                    lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
                }
            };
            // A newly added lifecycle observer is replayed the events up to the owner's current
            // state, so the registry catches up at once, e.g. to RESUMED when the activity is
            // already resumed.
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both fields are set together at attach, so checking both only guards the case where no
        // tree owner was found.
        if (lifecycleOwner != null && lifecycleObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
            lifecycleOwner = null;
        }
        // Moving to DESTROYED makes LiveData drop every observer bound to this view, so SDK,
        // permission and camera-state updates stop arriving after detach.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        // Same teardown order as attachPlugin: unsubscribe from both frame sources, stop, clear
        // the UI listener, then dispose.
        if (viewPlugin != null) {
            viewPlugin.unsubscribeFromImageProvider(getCameraView());
            viewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
            viewPlugin.stop();
            viewPlugin.setUIChangeListener(null);
            viewPlugin.dispose();
        }
        viewPlugin = null;

        if (cameraView != null) {
            // Clearing the open listener keeps a camera open that finishes later from posting a
            // Ready state for a view that is gone.
            cameraView.setCameraOpenListener(null);
            cameraView.removeAllViews();
        }
        cameraView = null;

        if (brightnessHelper != null) {
            brightnessHelper.stop();
        }
        brightnessHelper = null;
        // Removes every child, including the progress bar, flash button and watermark, though
        // their fields other than those nulled here keep their references.
        removeAllViews();
        // Release all listeners
        scanViewLoadEvent = null;
        // Nothing in this class sets these listeners again, so a caller that re-attaches the view
        // must register them anew.
        onCutoutChanged = null;
        onUIFeedbackOverlayViewClickedEvent = null;
        super.onDetachedFromWindow();
    }

    /**
     * Wraps the callback in a SingleEvent and, when already attached, re-evaluates the load result
     * right away; otherwise the result arrives later from the SDK or permission observers. Passing
     * null unregisters.
     */
    public void setOnScanViewLoaded(@Nullable Event<ScanViewLoadResult> scanViewLoadEvent) {
        if (scanViewLoadEvent != null) {
            this.scanViewLoadEvent = new SingleEvent<>(scanViewLoadEvent);
            if (isAttachedToWindow()) {
                notifyScanViewLoaded();
            }
        } else {
            this.scanViewLoadEvent = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every layer is measured with the parent's own specs so each one can fill the full area;
        // the final size takes the size value from each spec whatever its mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (progressBar != null) {
            progressBar.measure(widthMeasureSpec, heightMeasureSpec);
        }

        if (cameraView != null) {
            cameraView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (flashView != null) {
            flashView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (cutoutOverlayContainerView != null) {
            cutoutOverlayContainerView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (uiFeedbackOverlayContainerView != null) {
            uiFeedbackOverlayContainerView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        FlashIndicatorView waterMarkView = getWaterMarkView();
        if (waterMarkView != null) {
            waterMarkView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The progress spinner always covers the whole view, independent of the camera-derived
        // rect below.
        if (progressBar != null && (changed || progressBar.isLayoutRequested())) {
            progressBar.layout(0, 0, r - l, b - t);
        }
        // Fixed phone layout.
        int visibleRectW = r - l;
        int visibleRectH = b - t;
        // For an external camera the visible height is cut to the frame's aspect ratio at full
        // width, only when that fits. Example: width 1080, frame 1920x1080, so 1080 / (1920 /
        // 1080) = 607.5, rounded to 608; in a 2000 px tall view the layers below use the top 608
        // px. The zero checks keep the ratio finite.
        if (cameraView != null && visibleRectW != 0 && visibleRectH != 0 && cameraView.previewRect.getWidth() != 0 && cameraView.previewRect.getHeight() != 0) {
            CameraController cameraController = cameraView.getCameraController();
            if (cameraController != null) {
                if (cameraController.getCameraLensFacing() == CameraFeatures.LensFacing.EXTERNAL && cameraController.getFrameWidth() != 0 && cameraController.getFrameHeight() != 0) {
                    int scaledHeight = Math.round((float)visibleRectW / ((float)cameraController.getFrameWidth() / (float)cameraController.getFrameHeight()));

                    if (scaledHeight <= visibleRectH) {
                        visibleRectH = scaledHeight;
                    }
                }
            }
        }

        // Scaling by 100 percent leaves both sizes unchanged, so both offsets below are zero and
        // the rect is (0, 0, visibleRectW, visibleRectH) in this view's coordinates.
        int adjustedVisibleRectW = visibleRectW * 100 / 100;
        int adjustedVisibleRectH = visibleRectH * 100 / 100;
        int adjustedTopX = (visibleRectW - adjustedVisibleRectW) / 2;
        int adjustedBottomX = adjustedTopX + adjustedVisibleRectW;
        int adjustedTopY = (visibleRectH - adjustedVisibleRectH) / 2;
        int adjustedBottomY = adjustedTopY + adjustedVisibleRectH;

        Rect visibleRect = new Rect(adjustedTopX, adjustedTopY, adjustedBottomX, adjustedBottomY);

        // After the camera view is laid out its previewRect is handed to both overlays, so they
        // map frame coordinates to where the preview actually appears rather than to the whole
        // rect.
        if (cameraView != null && (changed || cameraView.isLayoutRequested())) {
            cameraView.layout(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
            if (cutoutOverlayContainerView != null) {
                cutoutOverlayContainerView.setCameraViewRect(cameraView.previewRect);
            }
            if (uiFeedbackOverlayContainerView != null) {
                uiFeedbackOverlayContainerView.setCameraViewRect(cameraView.previewRect);
            }
        }
        // Cutout overlay, UI feedback overlay, flash button and watermark all share the camera's
        // visible rect so their coordinates line up with the preview.
        if (cutoutOverlayContainerView != null && (changed || cutoutOverlayContainerView.isLayoutRequested())) {
            cutoutOverlayContainerView.layout(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
        }
        if (uiFeedbackOverlayContainerView != null && (changed || uiFeedbackOverlayContainerView.isLayoutRequested())) {
            uiFeedbackOverlayContainerView.layout(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
        }
        if (flashView != null && (changed || flashView.isLayoutRequested())) {
            flashView.layout(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
        }
        FlashIndicatorView waterMarkView = getWaterMarkView();
        // The watermark is re-placed after each layout because its position depends on the cutout
        // rect or the flash alignment, both of which can move with the layout.
        if (waterMarkView != null && (changed || waterMarkView.isLayoutRequested())) {
            waterMarkView.layout(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
            updateWaterMark();
        }

    }

    /**
     * Sets up the camera controller for the given camera config.
     * @see #init(String, ScanViewInitializationParameters)
     * @see #init(JSONObject, ScanViewInitializationParameters)
     * @see #init(String)
     * @param cameraConfig the preferred CameraConfig
     */
    protected void setupCameraController(@Nullable CameraConfig cameraConfig) {
        // initCameraController creates the controller for the preferred config; the listener below
        // feeds its events back into this view's state and plugin.
        CameraController cameraController = getCameraView().initCameraController(cameraConfig);
        cameraController.setCameraControllerListener(new CameraController.CameraControllerListener() {
            @Override
            public void onCameraOpened() {
                // postValue can be called from any thread; observers receive the Ready state later
                // on the main thread through onCameraStateChanged.
                cameraStateData.postValue(new CameraState.Ready(cameraController));
            }

            @Override
            public void onScaleChanged(float scaleFactor) {
                // The plugin gets the new scaled size before cutouts are published, so
                // publishCutouts reads rects after the plugin has seen the new size; overlay
                // containers are updated whether or not a plugin is attached.
                if (viewPlugin != null) {
                    // Inform plugin about the change immediately.
                    notifyScaledSize(viewPlugin);
                    publishCutouts();
                }
                applyCameraSettings(getContainerView(), cameraController);
            }

            @Override
            public void onPreviewSizeChanged(int previewWidthPx, int previewHeightPx) {
                if (viewPlugin != null) {
                    // Inform plugin about the change immediately.
                    notifyScaledSize(viewPlugin);
                    publishCutouts();
                }
                applyCameraSettings(getContainerView(), cameraController);
            }
        });
    }

    /**
     * Setup the brightness helper to get feedback about the current exposure, independent of a plugin being started or not.
     */
    protected void setupBrightnessHelper() {
        // The feedback only drives the flash button in auto mode: too bright turns it off, too
        // dark turns it on, OK leaves it as is. Without a flash button (mode NONE or camera not
        // Ready yet) feedback is ignored.
        brightnessHelper = new BrightnessHelper(b -> {
            if (flashView == null) {
                return;
            }
            switch (b) {
                case TOO_BRIGHT:
                    flashView.setFlashOnIfAuto(false);
                    break;
                case TOO_DARK:
                    flashView.setFlashOnIfAuto(true);
                    break;
                case OK:
                    break;
            }
        });
    }

    /**
     * Get access to the container view.
     * Use only when you know exactly what you do.
     * You may need this if you add views.
     * @return ViewGroup
     */
    public ViewGroup getContainerView() {
        // Returns this view itself; all child adding, removing and reordering in this class goes
        // through it.
        return this;
    }

    /**
     * Returns the camera view.
     * WARNING: Use only when you know what you do.
     * Can be used to get access to the camera controller if available.
     * @return CameraView
     * @see CameraView#getCameraController()
     */
    public CameraView getCameraView() {
        return cameraView;
    }

    public FlashView getFlashView() { return flashView; }

    /**
     * Get an instance of the current config holder.
     * Returns null when no ScanViewConfig yet set.
     * @return a ScanViewConfigHolder or null
     */
    public ScanViewConfigHolder getScanViewConfigHolder() {
        // Set by setScanViewConfig, which initFromJson also calls, so it stays null until a config
        // has been supplied one way or the other.
        return configHolder;
    }

    /**
     * Allows to set a ScanViewConfig alternative to the init(..) methods.
     * Note that this method could as well change the camera.
     * @param scanViewConfigHolder config holder defining the ScanViewConfig
     */
    public void setScanViewConfig(@NonNull ScanViewConfigHolder scanViewConfigHolder) {
        // The holder is stored first, then the new camera config is compared with the preferred
        // config of the controller held in a Ready state to decide between no action, reopening
        // the camera, or rebuilding the controller.
        configHolder = scanViewConfigHolder;

        // Configure the Camera.
        CameraConfig existingCameraConfig = null;
        CameraControllerStrategy existingControllerStrategy = null;
        // Only a Ready state carries a controller; with NotReady or Error (first config, or camera
        // not open yet) existingCameraConfig stays null and a full camera setup runs.
        CameraState oldCameraState = cameraStateData.getValue();
        if (oldCameraState instanceof CameraState.Ready) {
            CameraState.Ready oldServingCameraState = (CameraState.Ready) oldCameraState;
            existingCameraConfig = oldServingCameraState.cameraController().getPreferredCameraConfig();
        }
        io.anyline.plugin.config.CameraConfig scanViewPluginCameraConfig = scanViewConfigHolder.getCameraConfigOrDefault();
        // Combined from the view-level config and the plugin's camera config, or its default when
        // the plugin has none.
        CameraConfig cameraConfig = CameraConfig.fromScanViewCameraConfig(
                scanViewConfigHolder.scanViewConfig,
                scanViewPluginCameraConfig
        );
        // A custom camera interface from the provider takes precedence over the strategy derived
        // from the config and the view attributes.
        if (customCameraInterface != null) {
            existingControllerStrategy = CameraControllerStrategy.fromCustomCameraInterface(
                    customCameraInterface
            );
        } else {
            existingControllerStrategy = CameraControllerStrategy.fromScanViewConfigHolder(
                    getContext(),
                    scanViewConfigHolder,
                    scanViewAttributes
            );
        }
        cameraConfig.setCameraControllerStrategy(existingControllerStrategy);
        if (existingCameraConfig == null) {
            // First setup may defer opening until the view is attached; see setupCamera.
            setupCamera(cameraConfig, true);
        } else {
            CameraConfig.CameraConfigComparison comparison = existingCameraConfig.compareForCameraReOpen(cameraConfig);
            switch (comparison) {
                case SAME:
                    // nothing to do
                    break;
                // The existing controller is kept here; only the preferred config is swapped and
                // the camera and preview released, and any exception from the release is ignored.
                case CAMERA_DIFFERS:
                    // Overwrite the preferred camera config
                    getCameraView().setPreferredCameraConfig(cameraConfig);
                    // Release the camera, preview and controller to restart with the new preferred camera config
                    try {
                        getCameraView().releaseCameraAndPreview(true);
                    } catch (Exception ignored) {}
                    break;
                case CONTROLLER_DIFFERS:
                    // Opening happens immediately here (openCameraDelayed false), because a
                    // controller already existed and the view has been set up once.
                    getCameraView().disposeCameraController(); // dispose camera controller to set up a new instance reflecting the changes
                    setupCamera(cameraConfig, false);
                    break;
            }

        }

        // Configure the flash appearance.
        FlashConfig flashConfig = scanViewConfigHolder.getFlashConfigOrDefault();
        // If the flash button does not exist yet, it is created later from the holder's flash
        // config in onCameraStateChanged once the camera is Ready.
        if (flashView != null) {
            flashView.setConfig(flashConfig);
        }
    }

    public ViewPluginBase getScanViewPlugin() {
        // Either a single ScanViewPlugin or a ViewPluginComposite, depending on the config used in
        // initFromJson; null before any plugin is attached and after detach.
        return viewPlugin;
    }

    /**
     * This can be used alternative to {@link ScanView#init(String, ScanViewInitializationParameters)} or
     * {@link #init(JSONObject, ScanViewInitializationParameters) }.
     * It allow to set the scanViewPlugin directly maybe by code without Json.
     * The consequence is that you have to create and supply manually a ScanViewConfig
     * @see #setScanViewConfig(ScanViewConfigHolder)
     * @param scanViewPlugin the view plugin to attach
     */
    public void setScanViewPlugin(ViewPluginBase scanViewPlugin) {
        // No state holder is passed, so nothing from a previously attached plugin carries over to
        // the new one.
        attachPlugin(scanViewPlugin, null);
    }

    /**
     * This method allow to get additional brightness feedback even if the plugin isn't running.
     * @return the actual brightness feedback state
     */
    public BrightnessHelper.BrightnessFeedback getBrightnessFeedBack() {
        // brightnessHelper is assigned only in setupBrightnessHelper, which runs from setupCamera,
        // so this needs a config to have been set first.
        return brightnessHelper.getBrightnessFeedback();
    }

    /**
     * Starts the ScanView by triggering {@link ViewPluginBase#start()}.
     */
    public void start() {
        // The size is re-sent only once openCamera has been called; notifyScaledSize also returns
        // early while view or frame sizes are still zero.
        if (viewPlugin != null && cameraOpenRequested) {
            notifyScaledSize(viewPlugin);
        }
        if (this.viewPlugin != null) {
            try {
                // The expiration dialog appears at most once per ScanView, since the flag is
                // cleared before showing it; the plugin then starts from the dialog's button
                // callback instead of immediately.
                if (LicenseCheck.getInstance().showPopup() && expirationDialogPending) {
                    expirationDialogPending = false;
                    LicenseExpirationHelper.showExpirationDialog(getContext(), (dialog, which) -> startPlugin());
                } else {
                    startPlugin();
                }
            } catch (LicenseException e) {
                // The LicenseException is rethrown unchecked with its message and cause.
                throw new RuntimeException(e.getMessage(), e.getCause());
            }
        } else {
            throw new RuntimeException("Plugin was not initialized");
        }
    }

    /**
     * Callback method to be invoked when the ScanView goes to the background. Pauses ScanView by
     * triggering {@link ViewPluginBase#pause()} and pausing operations.
     */
    public void pause() {
        // Without a plugin, pause and resume do nothing, whereas start and stop throw.
        if (this.viewPlugin != null) {
            this.viewPlugin.pause();
        }
    }

    /**
     * Callback method to be invoked when the ScanView comes to the foreground. Resumes ScanView by
     * triggering {@link ViewPluginBase#resume()} and resuming operations.
     */
    public void resume() {
        if (this.viewPlugin != null) {
            this.viewPlugin.resume();
        }
    }

    /**
     * Stops the ScanView by triggering {@link ViewPluginBase#stop()} and finishing operations.
     */
    public void stop() {
        if (this.viewPlugin != null) {
            this.viewPlugin.stop();
            if (brightnessHelper != null) {
                // Stops the helper that startPlugin started, so brightness feedback ends along
                // with scanning.
                brightnessHelper.stop();
            }
        } else {
            throw new RuntimeException("Plugin was not initialized");
        }
    }

    /**
     * Checks if a view plugin has been set.
     * @return true if initialized
     */
    public boolean isInitialized() {
        // True after init or setScanViewPlugin until detach sets the plugin back to null.
        return viewPlugin != null;
    }

    /**
     * Delegates to the default touch handling.
     *
     * @param event Motion event to be handled
     * @return boolean true if this event is consumed
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Define the levels used by the AutoFlash.
     */
    protected void setLevelsForAutoFlash(int brightnessISOLow, int brightnessISOHigh, int ambientISOLow, int ambientISOHigh){
        // brightnessHelper exists only after setupCamera, so a config must be set before these
        // levels or the counts below can be applied.
        brightnessHelper.setLevelsForAutoFlash(brightnessISOLow, brightnessISOHigh, ambientISOLow, ambientISOHigh);
    }

    /**
     * Define how many times the brightness level must be inferior to the iso low/high values before it trigger the flash.
     */
    protected void setCountsForAutoFlash(int brightnessISOLowCount, int brightnessISOHighCount, int ambientISOLowCount, int ambientISOHighCount){
        brightnessHelper.setCountsForAutoFlash(brightnessISOLowCount, brightnessISOHighCount, ambientISOLowCount, ambientISOHighCount);
    }

    /**
     * Initialize the ScanView JsonPath defined in the assets folder.
     * The JsonPath must exist in the app asset's folder.
     * The JsonString must be present in your app assets folder "assets/myfolder/myfile.json"
     * To access a file like this you have to supply the follow path "myfolder/myfile.json"
     *
     * @param jsonPath a json path
     * @throws RuntimeException
     */
    public void init(@NonNull String jsonPath) {
        // Uses the parameters supplied by the default-parameters extension function.
        init(jsonPath, ScanViewInitializationParametersExtensionKt.provideDefaultScanViewInitializationParameters());
    }


    /**
     * Initialize the ScanView JsonPath defined in the assets folder.
     * The JsonPath must exist in the app asset's folder.
     * The JsonString must be present in your app assets folder "assets/myfolder/myfile.json"
     * To access a file like this you have to supply the follow path "myfolder/myfile.json"
     * @param jsonPath a json path
     * @param scanViewInitializationParameters initialization parameters
     * @throws RuntimeException
     */
    public void init(@NonNull String jsonPath, @NonNull ScanViewInitializationParameters scanViewInitializationParameters) {
        // RuntimeExceptions from loading or initializing are logged and rethrown unchanged, an
        // IOException is wrapped, and any other exception is logged with its stack trace and
        // wrapped.
        try {
            JSONObject json = AssetUtil.getAnylineAssetsJson(getContext(), jsonPath);
            init(json, scanViewInitializationParameters);
        } catch (RuntimeException e) {
            LogUtil.e(ScanView.class.getName(), "Invalid JSON File: " + e.getMessage());
            throw e;
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Instead of supplying a string path to the json you can supply directly a json object.
     *
     * @param json a JsonObject
     */
    public void init(@NonNull JSONObject json) {
        init(json, ScanViewInitializationParametersExtensionKt.provideDefaultScanViewInitializationParameters());
    }


    /**
     * Instead of supplying a string path to the json you can supply directly a json object.
     *
     * @param json JsonObject
     * @param scanViewInitializationParameters initialization parameters
     */
    public void init(@NonNull JSONObject json, @NonNull ScanViewInitializationParameters scanViewInitializationParameters) {
        // No state holder is passed, so a plugin created through the public init starts without
        // saved state; only configChangeListener passes one.
        initFromJson(json, scanViewInitializationParameters, null);
    }

    /**
     * @deprecated Use {@link #init(String jsonPath)}
     * @param jsonPath JSonPath
     */
    @Deprecated
    public void setScanConfig(String jsonPath) {
        // This variant rethrows failures wrapped in another RuntimeException, while the JSONObject
        // variant below only logs them and returns.
        try {
            init(jsonPath);
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @deprecated Use {@link #init(JSONObject json)}
     * @param jsonObject JSonPath
     */
    @Deprecated
    public void setScanConfig(JSONObject jsonObject) {
        try {
            init(jsonObject);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public boolean isNativeBarcodeDetectionEnabled() {
        // Set in initFromJson from the options config; it decides in onScanViewPluginStart whether
        // barcode plugins use the native barcode provider.
        return nativeBarcodeDetectionEnabled;
    }

    /**
     * Constructor; see native android documentation for view constructor.
     *
     * @param context Application context.
     */
    public ScanView(Context context) {
        // Every constructor delegates to the five-argument one, passing null where no
        // ScanViewAttributes or AttributeSet is given.
        this(context, null, null, 0, 0);
    }

    /**
     * Constructor; see native android documentation for view constructor.
     *
     * @param context Application context.
     * @param scanViewAttributes Custom Anyline attributes.
     */
    public ScanView(Context context, @Nullable ScanViewAttributes scanViewAttributes) {
        this(context, scanViewAttributes, null, 0, 0);
    }

    /**
     * Constructor; see native android documentation for view constructor.
     *
     * @param context Application context.
     * @param attrs   Custom Anyline attributes.
     */
    public ScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, null, attrs, 0, 0);
    }

    /**
     * Constructor; see native android documentation for view constructor.
     *
     * @param context      Application context.
     * @param attrs        Custom Anyline attributes.
     * @param defStyleAttr The default style to apply to this view. If 0, no style will be applied.
     */
    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, null, attrs, defStyleAttr, 0);
    }

    /**
     * Constructor; see native android documentation for view constructor.
     *
     * @param context      Application context.
     * @param attrs        Custom Anyline attributes.
     * @param defStyleAttr The default style to apply to this view. If 0, no style will be applied.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values for
     *                     the view, used only if the default style is 0 or can not be found.
     */
    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, null, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Constructor; see native android documentation for view constructor.
     *
     * @param context             Application context.
     * @param scanViewAttributes  Custom Anyline attributes; read from attrs when null.
     * @param attrs               Custom Anyline attributes.
     * @param defStyleAttr        The default style to apply to this view. If 0, no style will be
     *                            applied.
     * @param defStyleRes         A resource identifier of a style resource that supplies default
     *                            values for the view, used only if the default style is 0 or
     *                            can not be found.
     */
    public ScanView(Context context, @Nullable ScanViewAttributes scanViewAttributes, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Field initializers run after super() and before this line, so cameraStateData and
        // cameraPermissionData already exist here.
        super(context, attrs, defStyleAttr, defStyleRes);
        cameraState = cameraStateData;
        // The registry must exist before getLifecycle() is handed to the custom camera interface
        // provider below.
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);

        // Precedence: the explicit attributes object, else attributes parsed from XML, else
        // defaults; any failure while parsing falls back to defaults.
        ScanViewAttributes resolvedAttributes;
        if (scanViewAttributes != null) {
            resolvedAttributes = scanViewAttributes;
        } else {
            if (attrs != null) {
                try {
                    resolvedAttributes = ScanViewAttributes.fromAttributeSet(context, attrs, defStyleAttr, defStyleRes);
                } catch (Exception e) {
                    resolvedAttributes = new ScanViewAttributes();
                }
            } else {
                resolvedAttributes = new ScanViewAttributes();
            }
        }
        this.scanViewAttributes = resolvedAttributes;

        // A null provider means no custom camera interface, so setScanViewConfig derives the
        // strategy from config and attributes instead.
        CustomCameraInterfaceProvider customCameraInterfaceProvider = CustomCameraInterfaceProvider.Factory.getInstance();
        if (customCameraInterfaceProvider != null) {
            customCameraInterface = customCameraInterfaceProvider.provideCustomCameraInterface(context, getLifecycle());
        } else {
            customCameraInterface = null;
        }

        // In the layout editor, only attributes and lifecycle are set up; no camera view,
        // permission request or observers are created.
        if (isInEditMode()) {
            return;
        }
        // The camera view is the first child, so overlays added later draw above it.
        cameraView = new CameraView(getContext(), attrs, defStyleAttr, false);
        getContainerView().addView(cameraView);
        // Order matters: requestCameraPermission registers the launcher before
        // observeCameraPermission, whose first Unknown value launches it. That value is delivered
        // only once attaching moves the registry to STARTED, unless a posted state has replaced
        // Unknown by then.
        requestCameraPermission();
        observeSdkInitialization();
        observeCameraState();
        observeCameraPermission();
    }

    //region private members
    public final LiveData<CameraState> cameraState;
    /**
     * Starts Unknown; the permission observer treats Unknown as the cue to launch the request, and
     * any other state as a cue to re-evaluate the load result.
     */
    private final MutableLiveData<CameraPermissionState> cameraPermissionData = new MutableLiveData<>(CameraPermissionState.Unknown.INSTANCE);
    /**
     * Initialized after cameraPermissionData because field initializers run in text order, so the
     * initial NotReady carries the Unknown permission state.
     */
    private final MutableLiveData<CameraState> cameraStateData = new MutableLiveData<>(new CameraState.NotReady(cameraPermissionData.getValue()));
    /**
     * Non-null only when the permission was missing and registration succeeded; the result
     * callback unregisters it, so it is used once.
     */
    @Nullable
    private ActivityResultLauncher<String> cameraPermissionLauncher = null;

    private final ScanViewAttributes scanViewAttributes;
    /**
     * Wrapped in a SingleEvent by setOnScanViewLoaded; read by notifyScanViewLoaded each time a
     * load result may have changed.
     */
    private SingleEvent<ScanViewLoadResult> scanViewLoadEvent = null;
    /**
     * Receives (plugin, rect on the visible view) pairs; called directly in notifyScaledSize and
     * posted in publishCutouts, and never with an empty list.
     */
    public Event<List<Pair<ScanViewPlugin, Rect>>> onCutoutChanged = null;
    public Event<Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent>> onUIFeedbackOverlayViewClickedEvent = null;

    /**
     * Created in the constructor unless in edit mode, and nulled at detach; most methods call
     * getCameraView() without a null check.
     */
    private CameraView cameraView;
    private BrightnessHelper brightnessHelper;
    private ProgressBar progressBar;
    private CutoutOverlayContainerView cutoutOverlayContainerView;
    private UIFeedbackOverlayContainerView uiFeedbackOverlayContainerView;

    private FlashView flashView;
    private ScanViewConfigHolder configHolder;
    private ViewPluginBase viewPlugin;
    /**
     * Cleared the first time start shows the expiration dialog, so later starts skip it.
     */
    private boolean expirationDialogPending = true;

    private final CustomCameraInterface customCameraInterface;
    /**
     * Installed by openCamera before the open request is made; an error posts the permission state
     * current at that moment together with the exception.
     */
    private final CameraOpenListener cameraOpenListener = new CameraOpenListener() {
        @Override
        public void onCameraOpened(CameraController cameraController, int orientation, int faceOrientWise) {
            cameraStateData.postValue(new CameraState.Ready(cameraController));
        }

        @Override
        public void onCameraError(Exception e) {
            cameraStateData.postValue(new CameraState.Error(cameraPermissionData.getValue(), e));
        }
    };
    /**
     * Guards the plugin start in startPlugin; protected so subclasses can synchronize on the same
     * object.
     */
    protected final Object lock = new Object();

    /**
     * Set once openCamera has run and never reset in this class; start uses it to decide whether
     * to re-send the scaled size.
     */
    private boolean cameraOpenRequested;

    private boolean nativeBarcodeDetectionEnabled = false;
    /**
     * Updated only when native detection is enabled with a formats list, so it can keep formats
     * from an earlier config.
     */
    private List<BarcodeFormat> nativeBarcodeFormats = null;

    /**
     * A single runnable instance lets notifyScaledSize cancel a pending watermark update before
     * posting a new one, so a burst of size changes causes one update.
     */
    private final Runnable cutoutUpdateRunnable = this::updateWaterMark;
    /**
     * Callbacks from the attached plugin; those that change views are posted to this view's
     * message queue rather than run on the caller's thread.
     */
    private final UIChangeListener uiChangeListener = new UIChangeListener() {
        @Override
        public void onUIFeedbackElementClicked(final Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> pair) {
            // Delay UI updates via post.
            post(() -> {
                // Checked when the posted task runs, since detach may have cleared the listener in
                // the meantime.
                if (onUIFeedbackOverlayViewClickedEvent != null) {
                    onUIFeedbackOverlayViewClickedEvent.eventReceived(pair);
                }
            });
        }

        @Override
        public void onCutoutVisibility(final ScanViewPlugin scanViewPlugin, final boolean cutoutVisible) {
            // Delay UI updates via post.
            post(() -> {
                updateWaterMark();
                // Watermark placement and published cutouts both depend on cutout visibility, so
                // both are refreshed together.
                publishCutouts();
            });
        }

        @Override
        public void onBrightnessUpdate(final int value) {
            // Delay UI updates via post.
            post(() -> {
                if (brightnessHelper != null) {
                    brightnessHelper.updateBrightness(value);
                }
            });
        }

        @Override
        public void onScanViewPluginStart(ScanViewPlugin scanViewPlugin) {
            // Barcode plugins take frames from the native barcode provider only when native
            // detection is enabled; every other plugin subscribes to the image provider.
            if (scanViewPlugin.scanPlugin.getType() == PluginType.BARCODE && nativeBarcodeDetectionEnabled) {
                scanViewPlugin.subscribeToNativeBarcodeProvider(getCameraView(), nativeBarcodeFormats);
            } else {
                scanViewPlugin.subscribeToImageProvider(getCameraView());
            }
        }

        @Override
        public void onScanViewPluginStop(ScanViewPlugin scanViewPlugin) {
            // Unsubscribes from both providers because which one was used at start is not
            // recorded.
            scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
            scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
        }

        @Override
        public CutoutOverlayContainerView getCutoutOverlayContainerView() {
            return cutoutOverlayContainerView;
        }

        @Override
        public void enableUIFeedbackOverlayContainerView(final boolean enabled, final UIFeedbackOverlayContainerViewEnableStateListener listener) {
            // Created lazily on the first enable and reused afterwards; disabling only removes it
            // from the view and keeps the instance.
            if (uiFeedbackOverlayContainerView == null && enabled) {
                uiFeedbackOverlayContainerView = new UIFeedbackOverlayContainerView(getContext());
            }
            assert uiFeedbackOverlayContainerView != null;
            // Delay UI updates via post.
            post(() -> {
                // replaceOverlayView removes any existing UI feedback overlay child first, so
                // enabling twice never stacks two of them.
                replaceOverlayView(
                        /*show = */enabled,
                        UIFeedbackOverlayContainerView.class,
                        /*view = */uiFeedbackOverlayContainerView
                );
                if (listener != null) {
                    listener.onEnabledStateChanged(enabled);
                }
            });
        }

        @Override
        public UIFeedbackOverlayContainerView getUIFeedbackOverlayContainerView() {
            return uiFeedbackOverlayContainerView;
        }
    };

    /**
     * When the holder reports a changed JSON and parameters, the view is rebuilt with the current
     * plugin's saved state, which attachPlugin restores into the new plugin; ignored until a
     * holder has been set.
     */
    private final ScanViewConfigHolder.ScanViewConfigHolderChangeListener configChangeListener = (json, parameters) -> {
        if (configHolder != null) {
            initFromJson(
                    json,
                    parameters,
                    ScanViewStateHolder.saveState(viewPlugin)
            );
        }
    };

    /**
     * Outcomes: handling disabled by attribute or by the custom camera interface gives
     * NotRequestable(null); a context that is not a ComponentActivity also gives
     * NotRequestable(null); an already granted permission gives Granted; otherwise a launcher is
     * registered and the state stays Unknown so the observer launches it.
     */
    private void requestCameraPermission() {
        // Boolean.FALSE.equals treats a null attribute as enabled; only an explicit false turns
        // permission handling off.
        if (Boolean.FALSE.equals(scanViewAttributes.getEnableCameraPermissionHandling())
                || (customCameraInterface != null && !customCameraInterface.shouldRequestCameraPermission())
        ) {
            cameraPermissionData.postValue(new CameraPermissionState.NotRequestable(null));
        } else {
            if (getContext() instanceof ComponentActivity) {
                ComponentActivity componentActivity = (ComponentActivity) getContext();
                if (ContextCompat.checkSelfPermission(
                        componentActivity,
                        Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Registration happens in the constructor while this view's lifecycle is
                        // still INITIALIZED; the lifecycle-aware register overload rejects owners
                        // already STARTED, and any failure becomes NotRequestable with the
                        // exception.
                        cameraPermissionLauncher = componentActivity.getActivityResultRegistry().register(
                                "ANYLINE_CAMERA_PERMISSION_LAUNCHER_REGISTRY_KEY",
                                this,
                                new ActivityResultContracts.RequestPermission(),
                                isGranted -> {
                                    // The result becomes Granted or Denied, which the observer
                                    // passes on to notifyScanViewLoaded.
                                    cameraPermissionData.postValue(
                                            isGranted ? CameraPermissionState.Granted.INSTANCE : CameraPermissionState.Denied.INSTANCE
                                    );
                                    cameraPermissionLauncher.unregister();
                                }
                        );
                    } catch (final Exception e) {
                        cameraPermissionData.postValue(new CameraPermissionState.NotRequestable(e));
                    }
                } else {
                    cameraPermissionData.postValue(CameraPermissionState.Granted.INSTANCE);
                }
            } else {
                cameraPermissionData.postValue(new CameraPermissionState.NotRequestable(null));
            }
        }
    }
    //endregion

    //region non-util private methods
    private void setupCamera(final CameraConfig cameraConfig, final boolean openCameraDelayed) {
        // Order: controller, brightness helper, then a new cutout overlay that replaces any
        // previous one before the camera is opened.
        setupCameraController(cameraConfig);
        setupBrightnessHelper();
        cutoutOverlayContainerView = new CutoutOverlayContainerView(getContext());
        replaceOverlayView(true, CutoutOverlayContainerView.class, cutoutOverlayContainerView);
        // When first set up before attachment, opening is posted to run from the message queue;
        // otherwise the camera opens immediately.
        if (openCameraDelayed && !isAttachedToWindow()) {
            // delay camera open
            post(this::openCamera);
        } else {
            // open the camera now
            openCamera();
        }
    }

    private void observeCameraState() {
        // Bound to this view's lifecycle, so Ready states are handled only while the view is at
        // least STARTED.
        cameraStateData.observe(this, this::onCameraStateChanged);
    }

    private void observeCameraPermission() {
        cameraPermissionData.observe(this, state -> {
            // Unknown launches the request when a launcher exists; every other state re-evaluates
            // the load result.
            if (state instanceof CameraPermissionState.Unknown) {
                if (cameraPermissionLauncher != null) {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                }
            } else {
                notifyScanViewLoaded();
            }
        });
    }

    private void observeSdkInitialization() {
        // If the SDK uses the AsyncAuto strategy, fast initialization is requested before
        // observing; the current value may be null, in which case the request is skipped.
        final LiveData<SdkInitializationState> initializationState = AnylineSdk.getInitializationState();
        SdkInitializationState sdkInitializationState = initializationState.getValue();
        if (sdkInitializationState != null) {
            final SdkInitializationStrategy strategy = sdkInitializationState.sdkInitializationStrategy();
            if (strategy instanceof SdkInitializationStrategy.AsyncAuto) {
                final SdkInitializationStrategy.AsyncAuto asyncAutoStrategy = (SdkInitializationStrategy.AsyncAuto) strategy;
                asyncAutoStrategy.requestFastInitIfNeeded();
            }
        }
        initializationState.observe(this, this::onSdkInitializationStateChanged);
    }

    /**
     * Runs posted. Success needs the SDK Initialized and a permission state considered a success;
     * a NotInitialized SDK fails whatever the permission; a failed permission fails even while the
     * SDK is in progress. Any other mix, such as SDK in progress with permission still pending,
     * sends nothing and waits for a later call.
     */
    private void notifyScanViewLoaded() {
        post(() -> {
            if (scanViewLoadEvent != null) {
                final SdkInitializationState initializationState = AnylineSdk.getInitializationState().getValue();
                final CameraPermissionState cameraPermissionState = cameraPermissionData.getValue();
                ScanViewLoadResult scanViewLoadResult = null;
                if (initializationState instanceof SdkInitializationState.Initialized && cameraPermissionState.considerAsSuccess()) {
                    scanViewLoadResult = ScanViewLoadResult.Succeeded.INSTANCE;
                } else if (initializationState instanceof SdkInitializationState.NotInitialized) {
                    scanViewLoadResult = new ScanViewLoadResult.Failed(initializationState, cameraPermissionState, null);
                } else if (cameraPermissionState.considerAsFailure()) {
                    scanViewLoadResult = new ScanViewLoadResult.Failed(initializationState, cameraPermissionState, null);
                }
                if (scanViewLoadResult != null) {
                    scanViewLoadEvent.singleEventReceived(scanViewLoadResult);
                }
            }
        });
    }

    /**
     * Replaces the current plugin: the old one is torn down in the same order as at detach, then
     * the new one gets the UI listener before its size is sent, so size-driven UI callbacks reach
     * this view.
     */
    private void attachPlugin(final ViewPluginBase newScanViewPlugin, final @Nullable ScanViewStateHolder stateHolder) {
        if (viewPlugin != null) {
            viewPlugin.unsubscribeFromImageProvider(getCameraView());
            viewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
            viewPlugin.stop();
            viewPlugin.setUIChangeListener(null);
            viewPlugin.dispose();
        }
        viewPlugin = newScanViewPlugin;
        newScanViewPlugin.setUIChangeListener(uiChangeListener);

        // Returns early when the camera is not sized yet; the posted block below covers children
        // still lacking a cutout once the queue runs.
        notifyScaledSize(newScanViewPlugin);
        ScanViewPlugin singleScanViewPlugin = newScanViewPlugin.getFirstActiveScanViewPlugin();
        // The posted refresh is scheduled only when the first active plugin has a config, and it
        // runs only if a camera controller exists by then.
        if (singleScanViewPlugin != null && singleScanViewPlugin.scanViewPluginConfig != null) {
            post(() -> {
                if (getCameraView().getCameraController() != null) {
                    // Notify children whose cutout is not computed yet.
                    for (ScanViewPlugin child : newScanViewPlugin.children()) {
                        if (child.getCutoutRect() == null) {
                            notifyScaledSize(child);
                        }
                    }
                }
            });
        }
        if (stateHolder != null) {
            // State is restored last, after the new plugin has its listener and size.
            stateHolder.restoreState(this, newScanViewPlugin);
        }
    }

    /**
     * The brightness helper starts before the plugin so exposure feedback is available from the
     * first frame; the plugin's RuntimeException is rethrown wrapped.
     */
    private void startPlugin() {
        if (brightnessHelper != null) {
            brightnessHelper.start(getContext());
        }

        synchronized (lock) {
            if (viewPlugin != null) {
                try {
                    viewPlugin.start();
                } catch (RuntimeException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Sends frame size, view size, scale and preview mirroring to a plugin. It stops while the
     * camera view or frame has a zero width or height, i.e. before layout or before the camera
     * reports a frame size. Mirroring defaults to false without a controller.
     */
    private void notifyScaledSize(final UIChangeSizeNotifier uiChangeSizeNotifier) {
        if (uiChangeSizeNotifier != null) {
            CameraView cameraView = getCameraView();
            if (cameraView.getWidth() == 0 || cameraView.getHeight() == 0 || cameraView.getFrameWidth() == 0 || cameraView.getFrameHeight() == 0) {
                return;
            }
            CameraController cameraController = cameraView.getCameraController();
            boolean isCameraMirroredHorizontally = false;
            boolean isCameraMirroredVertically = false;
            if (cameraController != null) {
                isCameraMirroredHorizontally = cameraController.isPreviewHorizontallyMirrored();
                isCameraMirroredVertically = cameraController.isPreviewVerticallyMirrored();
            }
            UIScaledSize scaledSize = new UIScaledSize(
                    cameraView.getFrameWidth(),
                    cameraView.getFrameHeight(),
                    cameraView.getWidth(),
                    cameraView.getHeight(),
                    cameraView.getScale(),
                    isCameraMirroredHorizontally,
                    isCameraMirroredVertically
            );
            uiChangeSizeNotifier.notifyUIScaledSize(scaledSize);
            // For a plugin or composite, cutouts of children that already have one are collected,
            // a single watermark update is scheduled, and onCutoutChanged is called synchronously
            // on the current thread when at least one cutout exists.
            if (uiChangeSizeNotifier instanceof ViewPluginBase) {
                List<ScanViewPlugin> scanViewPluginList = ((ViewPluginBase) uiChangeSizeNotifier).children();
                final List<Pair<ScanViewPlugin, Rect>> cutoutList = new ArrayList<>();
                for (ScanViewPlugin scanViewPlugin : scanViewPluginList) {
                    if (scanViewPlugin.getCutoutRect() != null) {
                        cutoutList.add(
                                new Pair<>(
                                        scanViewPlugin,
                                        scanViewPlugin.getCutoutRect().rectOnVisibleView
                                )
                        );
                    }
                }
                removeCallbacks(cutoutUpdateRunnable);
                post(cutoutUpdateRunnable);
                if (onCutoutChanged != null && !cutoutList.isEmpty()) {
                    onCutoutChanged.eventReceived(cutoutList);
                }
            }
        }
    }

    private void updateWaterMark() {
        // Defaults to showing the watermark when the license check throws.
        boolean showWaterMark = true;
        try {
            showWaterMark = LicenseCheck.getInstance().showWatermark();
        } catch (LicenseException ignored) {
        }
        if (showWaterMark) {
            ViewGroup scanViewContainer = getContainerView();
            FlashIndicatorView flashIndicatorView = getWaterMarkView();

            // A missing watermark is created and added; an existing one is removed when no plugin
            // is attached, and nothing else is done.
            if (flashIndicatorView == null) {
                flashIndicatorView = new FlashIndicatorView(getContext());
                scanViewContainer.addView(flashIndicatorView);
            } else if (viewPlugin == null) {
                scanViewContainer.removeView(flashIndicatorView);
                return;
            }
            // Brought to front on each call so overlays added later do not cover it.
            scanViewContainer.bringChildToFront(flashIndicatorView);
            // A single plugin places the watermark around its cutout and skips placement while no
            // cutout exists; a composite places it at the flash alignment, BOTTOM_RIGHT when the
            // config has no flash section.
            if (viewPlugin instanceof ScanViewPlugin) {
                ScanViewPlugin activeScanViewPlugin = (ScanViewPlugin) viewPlugin;
                CutoutRect cutoutRect = activeScanViewPlugin.getCutoutRect();
                if (cutoutRect == null || cutoutRect.rectOnVisibleView == null) {
                    return;
                }
                flashIndicatorView.placeAroundRect(new RectF(cutoutRect.rectOnVisibleView));
            } else {
                FlashConfig.Alignment flashAlignment = FlashConfig.Alignment.BOTTOM_RIGHT;
                if (configHolder.scanViewConfig().getFlashConfig() != null) {
                    flashAlignment = configHolder.scanViewConfig().getFlashConfig().getAlignment();
                }
                flashIndicatorView.placeAtAlignment(flashAlignment);
            }
        }
    }

    private boolean openCamera() {
        final CameraView cameraView = getCameraView();
        // The listener is installed before the open request so an open that completes quickly is
        // not missed.
        cameraView.setCameraOpenListener(cameraOpenListener);
        cameraOpenRequested = true;
        return cameraView.openCameraInBackground();
    }

    private void initFromJson(@NonNull final JSONObject json, @NonNull final ScanViewInitializationParameters scanViewInitializationParameters, final @Nullable ScanViewStateHolder stateHolder) {
        // Parses the holder with configChangeListener attached, so later config changes rebuild
        // the view through this same method.
        try {
            ScanViewConfigHolder configHolder = ScanViewConfigHolder.fromJsonObject(
                    json,
                    scanViewInitializationParameters,
                    configChangeListener
            );
            // The camera and flash are configured before the plugin is built, so the plugin
            // attaches to a camera that is already set up or opening.
            setScanViewConfig(configHolder);
            ViewPluginBase viewPlugin;
            // A composite section in the config produces a ViewPluginComposite; otherwise a single
            // ScanViewPlugin is built from the same holder.
            if (configHolder.scanViewConfig().getViewPluginCompositeConfig() != null) {
                viewPlugin = new ViewPluginComposite(configHolder);
            } else {
                viewPlugin = new ScanViewPlugin(configHolder);
            }
            final ScanViewOptionsConfig optionsConfig = configHolder.getOptionsConfigOrDefault();
            // Native detection is on only while the current config enables it with a formats
            // list; a later config without it turns it off again.
            nativeBarcodeDetectionEnabled = false;
            if (optionsConfig.isNativeBarcodeScanningEnabled()) {
                final List<BarcodeFormat> formats = optionsConfig.getNativeBarcodeScanningFormats();
                if (formats != null) {
                    nativeBarcodeDetectionEnabled = true;
                    nativeBarcodeFormats = formats;
                }
            }
            // Attaching last means a failure above leaves the previous plugin in place.
            attachPlugin(viewPlugin, stateHolder);
        } catch (RuntimeException e) {
            LogUtil.e(ScanView.class.getName(), "Invalid JSON File: " + e.getMessage());
            // Both branches log and wrap, so callers always receive a RuntimeException.
            throw new RuntimeException(e);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }

    private void publishCutouts() {
        // Only active plugins with a cutout rect on the visible view are published; with no plugin
        // the list stays empty.
        final List<Pair<ScanViewPlugin, Rect>> cutouts = new ArrayList<>();
        if (viewPlugin != null) {
            List<ScanViewPlugin> scanViewPlugins = viewPlugin.getActiveScanViewPlugin();
            for (ScanViewPlugin scanViewPlugin : scanViewPlugins) {
                if (scanViewPlugin.getCutoutRect() != null && scanViewPlugin.getCutoutRect().rectOnVisibleView != null) {
                    cutouts.add(
                            new Pair<>(
                                    scanViewPlugin,
                                    scanViewPlugin.getCutoutRect().rectOnVisibleView
                            )
                    );
                }
            }
        }
        if (cameraView != null) {
            final CameraController cameraController = cameraView.getCameraController();
            // The controller is read now, and the pairs are converted to (plugin config, rect) on
            // the main thread before being passed to it.
            post(() -> {
                final List cutoutsPublishable = new ArrayList<>(cutouts.size());
                for (final Pair<ScanViewPlugin, Rect> pair : cutouts) {
                    cutoutsPublishable.add(
                            new Pair<>(pair.first.scanViewPluginConfig, pair.second)
                    );
                }
                cameraController.setAvailableCutouts(getContext(), cutoutsPublishable);
            });
        }
        // Posted, and the listener is checked again when the task runs, since detach may clear it
        // in the meantime.
        if (onCutoutChanged != null && !cutouts.isEmpty()) {
            post(() -> {
                if (onCutoutChanged != null) {
                    onCutoutChanged.eventReceived(cutouts);
                }
            });
        }
    }

    /**
     * Returns the first FlashIndicatorView child, or null; it scans the children on every call,
     * including each measure and layout pass.
     */
    private FlashIndicatorView getWaterMarkView() {
        ViewGroup anylineContainerView = getContainerView();
        for (int i = 0; i < anylineContainerView.getChildCount(); i++) {
            if (anylineContainerView.getChildAt(i) instanceof FlashIndicatorView) {
                return (FlashIndicatorView) anylineContainerView.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Removes at most one existing child of the given class, because the loop stops after the
     * first match, then adds the new overlay on top.
     */
    private <T extends AnylineOverlayContainerView> void replaceOverlayView(boolean show, Class<T> viewClass, @NonNull T overlayView) {

        ViewGroup viewGroup = getContainerView();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewClass.isInstance(viewGroup.getChildAt(i))) {
                viewGroup.removeView(viewGroup.getChildAt(i));
                break;
            }
        }

        if (show) {
            viewGroup.addView(overlayView);
            viewGroup.bringChildToFront(overlayView);
            CameraView camera = getCameraView();
            // Without a controller the overlay gets mirroring and frame size later, from
            // applyCameraSettings on the Ready state or on a scale or preview size change.
            if (camera == null || camera.getCameraController() == null) {
                return;
            }
            CameraController cameraController = camera.getCameraController();
            overlayView.setPreviewHorizontallyMirrored(cameraController.isPreviewHorizontallyMirrored());
            overlayView.setPreviewVerticallyMirrored(cameraController.isPreviewVerticallyMirrored());
            overlayView.setFrameWidth(cameraController.getFrameWidth());
            overlayView.setFrameHeight(cameraController.getFrameHeight());
        }
    }

    private void onSdkInitializationStateChanged(final SdkInitializationState sdkInitializationState) {
        // While the SDK is initializing, a spinner is added once and kept on top; any other state
        // removes it and drops the instance, so the next InProgress creates a new one.
        if (sdkInitializationState instanceof SdkInitializationState.InProgress) {
            if (progressBar == null) {
                progressBar = new ProgressBar(getContext());
            }
            // check if progressBar already added
            boolean alreadyAdded = false;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) == progressBar) {
                    alreadyAdded = true;
                    break;
                }
            }
            if (!alreadyAdded) {
                addView(progressBar);
            }
            bringChildToFront(progressBar);
        } else {
            if (progressBar != null) {
                removeView(progressBar);
                progressBar = null;
            }
        }
        // Every SDK state change re-evaluates the load result, since success depends on the SDK
        // being Initialized.
        notifyScanViewLoaded();
    }

    private void onCameraStateChanged(final CameraState cameraState) {
        // Only Ready is acted on: overlay containers get the controller's mirroring and frame
        // size, and the flash button is created, updated or removed according to the flash mode.
        if (cameraState instanceof CameraState.Ready) {
            final CameraState.Ready ready = (CameraState.Ready) cameraState;
            final CameraController cameraController = ready.cameraController();
            applyCameraSettings(getContainerView(), cameraController);
            // Check if the flash button should be visible
            FlashConfig flashConfig = configHolder.getFlashConfigOrDefault();
            // Mode NONE removes an existing flash button and drops it, so a later config with
            // another mode creates a new one.
            if (flashConfig.getMode() == FlashConfig.Mode.NONE) {
                if (flashView != null) {
                    getContainerView().removeView(flashView);
                    flashView = null;
                }
            } else {
                if (flashView == null) {
                    flashView = new FlashView(getContext(), flashConfig);
                    flashView.setVisibility(VISIBLE);

                    addView(flashView);
                    bringChildToFront(flashView);

                    // Elevation 3 keeps the flash button drawn above sibling views that have no
                    // elevation.
                    flashView.setTranslationZ(3);
                }

                // The auto flag is refreshed on every Ready state, so a new config can switch auto
                // mode on an existing button.
                flashView.setAutoModeEnabled(flashConfig.getMode() == FlashConfig.Mode.AUTO);

                // Uses the controller currently held by the camera view rather than the one
                // carried by the Ready state.
                if (cameraView != null && cameraView.getCameraController() != null) {
                    flashView.setCameraController(cameraView.getCameraController());
                }
            }
        }
    }

    /**
     * Applies mirroring and frame size to the given group if it is an overlay container, then
     * recurses only into child overlay containers; other child groups are not searched. Example:
     * ScanView itself is skipped, its CutoutOverlayContainerView child is updated, and then that
     * child's own overlay children.
     */
    private static void applyCameraSettings(@Nullable final ViewGroup viewGroup, @NonNull final CameraController cameraController) {
        if (viewGroup == null) {
            return;
        }
        if (viewGroup instanceof AnylineOverlayContainerView) {
            AnylineOverlayContainerView anylineOverlayContainerView = (AnylineOverlayContainerView) viewGroup;
            anylineOverlayContainerView.setPreviewHorizontallyMirrored(cameraController.isPreviewHorizontallyMirrored());
            anylineOverlayContainerView.setPreviewVerticallyMirrored(cameraController.isPreviewVerticallyMirrored());
            anylineOverlayContainerView.setFrameWidth(cameraController.getFrameWidth());
            anylineOverlayContainerView.setFrameHeight(cameraController.getFrameHeight());
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof AnylineOverlayContainerView){
                applyCameraSettings((AnylineOverlayContainerView) viewGroup.getChildAt(i), cameraController);
            }
        }
    }
    //endregion
}
