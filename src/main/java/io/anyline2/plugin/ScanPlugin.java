package io.anyline2.plugin;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.anyline.plugin.config.OcrConfig;
import io.anyline.plugin.config.PluginConfig;
import io.anyline2.ALRectToROIMapper;
import io.anyline2.AnylineSdk;
import io.anyline2.AssetUtilImpl;
import io.anyline2.Event;
import io.anyline2.Mapper;
import io.anyline2.ROIToALRectMapper;
import io.anyline2.ScanResult;
import io.anyline2.camera.FaceDetector;
import io.anyline2.core.AnylineException;
import io.anyline2.core.ArgumentException;
import io.anyline2.core.LicenseException;
import io.anyline2.core.PluginCallback;
import io.anyline2.core.PluginException;
import io.anyline2.core.PluginType;
import io.anyline2.core.ROI;
import io.anyline2.core.ScanController;
import io.anyline2.di.assetutil.AssetUtilProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.di.profiler.ScanPluginProfilerProvider;
import io.anyline2.di.scancontroller.ScanControllerProvider;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.model.ALRect;
import io.anyline2.plugin.profiler.ScanPluginProfilerInterface;
import io.anyline2.sdk.extension.PluginConfigExtensionKt;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanPlugin {
    @NonNull
    private final PluginConfig pluginConfig;
    @NonNull
    private final Mapper<ROI, ALRect> roiToAlRectMapper = ROIToALRectMapper.getInstance();
    @NonNull
    private final Mapper<ALRect, ROI> alRectToRoiMapper = ALRectToROIMapper.getInstance();
    @Nullable
    public Event<ScanResult> resultReceived;
    @Nullable
    public Event<Void> onStartReceived;
    @Nullable
    public Event<Void> onStopReceived;
    @Nullable
    public Event<JSONObject> runSkippedReceived;
    @Nullable
    public Event<JSONObject> scanInfoReceived;
    @Nullable
    public Event<JSONObject> visualFeedbackReceived;
    @Nullable
    public Event<JSONObject> errorReceived;

    /**
     * Guards state, the executor and the start/stop transitions. The frame holders are guarded by
     * their own monitors instead.
     */
    private final Object lock = new Object();
    // 1 = started and running, 2 = started and paused, 3 = stopped
    private int state = 3;
    private String pluginId;
    @Nullable
    private ExecutorService executor = null;
    private volatile boolean processing;

    /**
     * PRIVATE FIELD
     * The {@link ScanController} that controlles the actual scanning.
     */
    @Nullable
    private ScanController scanController;
    @Nullable
    private PluginCallback callback;
    @Nullable
    private FrameHolder currentFrame;
    @Nullable
    private FrameHolder lastFrame;
    @Nullable
    private ImageProvider imageProvider;
    private boolean faceDetectionEnabled = false;
    @Nullable
    private ScanPluginProfilerInterface profiler = null;

    public ScanPlugin(@NonNull PluginConfig pluginConfig) throws AnylineException, LicenseException {
        this.pluginConfig = pluginConfig;
        pluginId = pluginConfig.getId();
        callback = new PluginCallback() {
            @Override
            public void onError(@NonNull String errorJson) {
                ScanPlugin.this.onError(errorJson);
            }

            @Override
            public void onInfo(@NonNull String infoJson) {
                ScanPlugin.this.onInfo(infoJson);
            }

            @Override
            public void onRunSkipped(@NonNull String runSkippedJson) {
                ScanPlugin.this.onRunSkipped(runSkippedJson);
            }

            @Override
            public void onVisualFeedback(@NonNull String visualFeedbackJson) {
                ScanPlugin.this.onVisualFeedback(visualFeedbackJson);
            }

            @Override
            public void onResult(@NonNull String resultJson) {
                ScanPlugin.this.onResult(resultJson);
            }
        };
        this.scanController = ScanControllerProvider.Factory.getInstance().provideScanController(pluginConfig, this.callback);
        this.imageProvider = ImageProvider.Factory.getInstance();
        ScanPluginProfilerProvider profilerProvider = ScanPluginProfilerProvider.Factory.getInstance(ContextProvider.getInstance());
        if (profilerProvider != null) {
            profiler = profilerProvider.provideScanPluginProfiler();
        }
        // Model files and the custom command file are copied from assets only for OCR plugins. For
        // ID plugins, face detection is read from the config here.
        if (getType() == PluginType.OCR) {
            Context context = ContextProvider.getInstance();
            OcrConfig ocrConfig = pluginConfig.getOcrConfig();
            if (ocrConfig != null) {
                if (ocrConfig.getModels() != null && !ocrConfig.getModels().isEmpty()) {
                    for (int i = 0; i < ocrConfig.getModels().size(); i++) {
                        copyModelAsset(context, ocrConfig.getModels().get(i));
                    }
                }
                if (ocrConfig.getCustomCmdFile() != null && !ocrConfig.getCustomCmdFile().isEmpty()) {
                    copyModelAsset(context, ocrConfig.getCustomCmdFile());
                }
            }
        } else if (getType() == PluginType.ID) {
            faceDetectionEnabled = PluginConfigExtensionKt.isFaceDetectionEnabled(pluginConfig);
        }
    }

    public ScanPlugin(@NonNull JSONObject jsonConfig) throws AnylineException, LicenseException, JSONException {
        // Expects the plugin config nested under viewPluginConfig.pluginConfig. A missing key
        // throws JSONException.
        this(PluginConfigExtensionKt.getPluginConfigFromJsonObject(jsonConfig.getJSONObject("viewPluginConfig").getJSONObject("pluginConfig")));
    }

    /**
     * Runs one frame and then rotates the holders: the new frame becomes lastFrame and the
     * previous lastFrame's image is released unless getLastProcessedImage or onResult has marked
     * it retained. currentFrame is set first so that onResult, called back during process, can
     * reach the image being scanned.
     */
    private void processFrame(@NonNull AnylineImage anylineImage, boolean materializeFrameBeforeProcessing) {
        currentFrame = new FrameHolder(anylineImage);
        try {
            if (materializeFrameBeforeProcessing) {
                anylineImage.materialize();
            }
            scanController.process(anylineImage.getCoreImage(), true);
            ScanPluginProfilerInterface profiler = this.profiler;
            if (profiler != null) {
                profiler.onProcessedFrame(anylineImage);
            }
        } catch (final AnylineException e) {
            callback.onError(e.reason());
            ScanPluginProfilerInterface profiler = this.profiler;
            if (profiler != null) {
                profiler.onInvalidFrame(anylineImage);
            }
        }
        // Reads the field into a local once, so the lock and the release act on the same holder
        // even if lastFrame is replaced meanwhile. Locking on the holder pairs with
        // getLastProcessedImage, so an image cannot be released between that method setting
        // retained and returning it.
        FrameHolder lastFrame = this.lastFrame;
        if (lastFrame != null) {
            synchronized (lastFrame) {
                if (!lastFrame.retained) {
                    lastFrame.image.release();
                }
            }
        }
        // The current frame is kept even if processing failed, so it is released on the next frame
        // or in releaseResources.
        this.lastFrame = currentFrame;
        currentFrame = null;
    }

    /**
     * Busy-waits until no frame is in flight, either in this plugin or in the scan controller,
     * because deleting the controller or releasing lastFrame while a frame is running would free
     * resources still in use. It spins on the caller's thread with no timeout.
     */
    private void releaseResources() {
        while (isRunning() || (scanController != null && scanController.isProcessing())) {
            //noinspection StatementWithEmptyBody
        }
        if (lastFrame != null) {
            // An image handed out through getLastProcessedImage or a result stays with its holder.
            synchronized (lastFrame) {
                if (!lastFrame.retained) {
                    lastFrame.image.release();
                }
            }
        }
        if (scanController != null) {
            // After delete the controller is set to null, so methods that dereference
            // scanController without a check, such as getType, getRegionOfInterest and stop, throw
            // once the plugin is disposed.
            scanController.delete();
        }
        scanController = null;
        profiler = null;
        errorReceived = null;
        resultReceived = null;
        scanInfoReceived = null;
        visualFeedbackReceived = null;
    }

    /**
     * Starts or resumes the plugin.
     * When started, the plugin will be able to process images in
     * {@link ScanPlugin#processImage(AnylineImage)} (AnylineImage)}.
     */
    public void start() {
        synchronized (lock) {
            // A repeated start only moves a paused plugin back to running. It does not create a
            // new executor or fire onStartReceived again.
            if (PluginState.isStarted(state)) {
                // plugin is already started
                state = PluginState.RUNNING;
                return;
            }
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadExecutor();
            }
            final ScanPluginProfilerInterface profiler = this.profiler;
            if (profiler != null) {
                profiler.onStart();
            }
            state = PluginState.RUNNING;
        }
        if (onStartReceived != null) {
            onStartReceived.eventReceived(null);
        }
    }

    /**
     * Pauses the plugin.
     * It will not process any images passed into
     * {@link ScanPlugin#processImage(AnylineImage)} (AnylineImage)}, until it is resumed form pause.
     */
    public void pause() {
        synchronized (lock) {
            if (PluginState.isStarted(state)) {
                state = PluginState.PAUSED;
            }
        }
    }

    /**
     * Resumes the plugin if it is paused.
     */
    public void resume() {
        synchronized (lock) {
            if (PluginState.isStarted(state)) {
                state = PluginState.RUNNING;
            }
        }
    }

    /**
     * Stops the plugin if it is running or paused.
     * The plugin can not process any images afterwards.
     */
    public void stop() {
        synchronized (lock) {
            if (!PluginState.isStarted(state)) {
                return;
            }
            final ScanPluginProfilerInterface profiler = this.profiler;
            if (profiler != null) {
                profiler.onStop();
            }
            state = 3;
            scanController.cancel();
            if (executor != null) {
                // shutdownNow interrupts a running frame and returns the tasks that never started.
                // If a queued task was dropped, it will never clear processing, so the flag is
                // reset here; otherwise a later start would skip every frame.
                if (!executor.shutdownNow().isEmpty()) {
                    processing = false;
                }
                executor = null;
            }
        }
        if (onStopReceived != null) {
            onStopReceived.eventReceived(null);
        }
    }

    /**
     * Returns true if this plugin was started, false otherwise.
     *
     * @return True if plugin was started, false otherwise
     */
    public boolean isStarted() {
        synchronized (lock) {
            return PluginState.isStarted(state);
        }
    }


    /**
     * Returns true if this plugin is currently processing an image
     *
     * @return True if plugin is currently processing, otherwise false
     */
    public boolean isRunning() {
        return processing;
    }


    /**
     * Invoke this method every time you want to process an image with this plugin.
     *
     * @param anylineImage The image that will be processed.
     * @see #start()
     */
    public void processImage(@NonNull final AnylineImage anylineImage) {
        processImage(anylineImage, false);
    }

    /**
     * Invoke this method every time you want to process an image with this plugin.
     *
     * @param anylineImage The image that will be processed.
     * @param sync         should the image be processed synchronously? By default, false.
     * @see #start()
     */
    public void processImage(@NonNull final AnylineImage anylineImage, final boolean sync) {
        processImage(anylineImage, sync, true);
    }

    /**
     * Invoke this method every time you want to process an image with this plugin.
     *
     * @param anylineImage                   The image that will be processed.
     * @param sync                           should the image be processed synchronously? By default, false.
     * @param materializeFrameBeforeProcessing should the frame be materialized before processing? By default, true.
     * @see #start()
     */
    public void processImage(@NonNull final AnylineImage anylineImage, final boolean sync, final boolean materializeFrameBeforeProcessing) {
        synchronized (lock) {
            ScanPluginProfilerInterface profiler = this.profiler;
            if (profiler != null) {
                profiler.onReceivedFrame(anylineImage);
            }
            // Only one frame is accepted at a time. While state is paused or stopped, while a
            // frame is still processing, or while no executor exists, the frame is skipped and
            // released right away instead of being queued. The processing flag is set under the
            // lock, so two callers cannot both pass this check.
            if (PluginState.isRunning(state) && !isRunning() && executor != null) {
                processing = true;
                if (sync) {
                    processFrame(anylineImage, materializeFrameBeforeProcessing);
                    processing = false;
                } else {
                    // The async path uses the single-thread executor created in start, so frames
                    // run in order off the caller's thread. processing is cleared only after
                    // processFrame has finished rotating the frames.
                    executor.execute(() -> {
                        processFrame(anylineImage, materializeFrameBeforeProcessing);
                        processing = false;
                    });
                }
                return;
            }
            profiler = this.profiler;
            if (profiler != null) {
                profiler.onSkippedFrame(anylineImage);
            }
            anylineImage.release();
        }
    }

    /**
     * Gets the region of interest (ROI) as a normalized rect.
     *
     * @return The region of interest of the plugin as a normalized rect.
     */
    @NonNull
    public ALRect getRegionOfInterest() {
        return this.roiToAlRectMapper.map(this.scanController.getROI());
    }

    /**
     * Sets the region of interest (ROI) as a normalized rect.
     *
     * @param alRect Sets the region of interest of the plugin as normalized rect.
     */
    public void setRegionOfInterest(@NonNull ALRect alRect) {
        @NonNull ROI roi = this.alRectToRoiMapper.map(alRect);
        this.scanController.setROI(roi);
    }

    /**
     * Gets the {@link PluginConfig} of the plugin.
     * The {@link PluginConfig} is given to the plugin in
     * {@link ScanPlugin#ScanPlugin(PluginConfig)} (PluginConfig)}
     *
     * @return The config passed to this plugin.
     */
    @NonNull
    public PluginConfig getScanPluginConfig() {
        return this.pluginConfig;
    }

    /**
     * Gets the id of the plugin.
     * The id is assigned in the {@link PluginConfig}, which is passed in
     * {@link ScanPlugin#ScanPlugin(PluginConfig)} (PluginConfig)}.
     *
     * @return The id of this plugin.
     */
    @NonNull
    public String getId() {
        return this.pluginId;
    }

    public void onError(@NonNull String json) {
        if (errorReceived != null) {
            errorReceived.eventReceived(parseJson(json));
        }
    }

    public void onVisualFeedback(@NonNull String json) {
        if (visualFeedbackReceived != null) {
            visualFeedbackReceived.eventReceived(parseJson(json));
        }
    }

    public void onInfo(@NonNull String json) {
        if (scanInfoReceived != null) {
            scanInfoReceived.eventReceived(parseJson(json));
        }
    }

    public void onRunSkipped(@NonNull String json) {
        if (runSkippedReceived != null) {
            runSkippedReceived.eventReceived(parseJson(json));
        }
    }

    /**
     * Called by the scan controller while processFrame is running, so currentFrame is the frame
     * that produced the result. It is marked retained so processFrame does not release the image
     * that now belongs to the ScanResult. If called outside processFrame, currentFrame is null and
     * this throws.
     */
    public void onResult(@NonNull String json) {
        currentFrame.retained = true;
        onResult(currentFrame.image, json);
    }

    public void onResult(@NonNull final AnylineImage image, @NonNull String json) {
        // Results that arrive after stop are dropped. The state is read here without the lock.
        if (!PluginState.isStarted(state)) {
            return;
        }
        Event<ScanResult> resultEvent = resultReceived;
        if (resultEvent != null) {
            // With cancelOnResult set, the plugin stops before the result is delivered, so no
            // further frames are processed after the first result. The stop happens only if a
            // result listener is registered.
            if (Boolean.TRUE.equals(pluginConfig.getCancelOnResult())) {
                stop();
            }
            final ScanResult scanResult = new ScanResult(image, json);
            // For ID plugins with face detection enabled, the result is delivered once: with the
            // face image on success, or without it if detection fails or throws. Delivery may
            // therefore be asynchronous.
            if (isFaceDetectionEnabled()) {
                try {
                    new FaceDetector(new FaceDetector.FaceDetectionResultHandler() {
                        @Override
                        public void onSuccess(@NonNull AnylineImage faceImage) {
                            scanResult.setFaceImage(faceImage);
                            resultEvent.eventReceived(scanResult);
                        }

                        @Override
                        public void onFailure(@NonNull String message) {
                            resultEvent.eventReceived(scanResult);
                        }
                    }).startFaceDetection(scanResult.getCutoutImage());
                } catch (Throwable throwable){
                    resultEvent.eventReceived(scanResult);
                }
            } else {
                resultEvent.eventReceived(scanResult);
            }
        }
    }

    /**
     * Gets the image provider of this plugin.
     *
     * @return The image provider that is set for this plugin.
     */
    @Nullable
    public ImageProvider getImageProvider() {
        return this.imageProvider;
    }

    /**
     * Sets the image provider of this plugin.
     *
     * @param imageProvider The imageProvider that is set with this method.
     */
    public void setImageProvider(@Nullable final ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
    }

    /**
     * Marks the last frame retained, so it is not released when the next frame replaces it or the
     * plugin is disposed. After that, releasing the image is left to whoever took it.
     */
    @Nullable
    public AnylineImage getLastProcessedImage() {
        if (lastFrame != null) {
            synchronized (lastFrame) {
                lastFrame.retained = true;
                return lastFrame.image;
            }
        }
        return null;
    }

    public void dispose() {
        // Stopping shuts the executor down and lets no new frame in. The frame in flight is waited
        // for before the lock is taken, because its result may call stop, which takes the lock.
        stop();
        while (isRunning()) {
            //noinspection StatementWithEmptyBody
        }
        synchronized (lock) {
            releaseResources();
        }
    }

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    @Override
    protected void finalize() {
        releaseResources();
    }

    public PluginType getType() {
        return scanController.getPluginType();
    }

    public void addReportingValues(String jsonReportingValues) throws PluginException, ArgumentException{
        this.scanController.addReportingValues(jsonReportingValues);
    }

    public boolean isFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    private void copyModelAsset(@NonNull Context context, @NonNull String modelAsset) {
        String path = AssetUtilProvider.Factory.getInstance().provideAssetUtil()
                .getAssetPathForPlugin(context, PluginConfigExtensionKt.getPluginType(pluginConfig));
        // Files ending in .any go into a trained_models subfolder of the plugin asset path, unless
        // the asset name already starts with trained_models. Example: "a.any" goes to path +
        // "/trained_models", while "trained_models/a.any" stays under path.
        if (modelAsset.endsWith(".any")) {
            // join paths and we need to copy into trained_models dir
            path = path + (modelAsset.startsWith("trained_models") ? "" : "/trained_models");
        }
        new File(context.getFilesDir(), path);
        // The optional SDK asset prefix is joined with a slash. An empty prefix leaves the asset
        // name unchanged.
        String pathTo = AnylineSdk.INSTANCE.getAssetPathPrefix().isEmpty() ? "" : AnylineSdk.INSTANCE.getAssetPathPrefix() + "/";
        pathTo += modelAsset;
        try {
            AssetUtilImpl.copyAssetFileWithoutPath(context, pathTo, new File(path), false);
        } catch (IOException e) {
            // A failed copy is rethrown unchecked, so the constructor fails instead of creating a
            // plugin with missing models.
            throw new RuntimeException(e);
        }
    }

    /**
     * Malformed JSON from the core becomes an empty object, so listeners still receive an event
     * instead of an exception.
     */
    private static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private final class FrameHolder {
        final AnylineImage image;
        volatile boolean retained = false;

        FrameHolder(@NonNull final AnylineImage image) {
            this.image = image;
        }
    }
}
