/*
 * Connects one ScanPlugin to the camera, to native barcode detection and to on-screen overlays.
 * Frames and native barcode hits go into the plugin. The plugin's callbacks for visual feedback,
 * scan info, skipped runs, results, start and stop come back here. They become overlay updates and
 * base-class events, and most of this work is posted to the main looper. Overlays are built when
 * the plugin starts and dropped when it stops. The cutout computed in notifyUIScaledSize sets the
 * plugin's region of interest and positions the overlays. setUIChangeListener must come before
 * start for any overlay to be created, and dispose is the final call.
 */
package io.anyline2.viewplugin;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import io.anyline.plugin.config.BarcodeFormat;
import io.anyline.plugin.config.PluginConfig;
import io.anyline.plugin.config.ScanFeedbackConfig;
import io.anyline.plugin.config.ScanViewInitializationParameters;
import io.anyline.plugin.config.ViewPluginConfig;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline.plugin.result.CropRect;
import io.anyline.plugin.result.PluginResult;
import io.anyline2.Event;
import io.anyline2.ScanResult;
import io.anyline2.core.AnylineException;
import io.anyline2.core.LicenseException;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.ImageReceiverContent;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.model.ALContourVector;
import io.anyline2.model.ALGeometry;
import io.anyline2.model.ALRect;
import io.anyline2.model.ALSquare;
import io.anyline2.model.ALSquareVector;
import io.anyline2.model.AbstractAnylineImage;
import io.anyline2.plugin.ScanPlugin;
import io.anyline2.sdk.ScanViewConfigHolder;
import io.anyline2.sdk.ScanViewConfigRunValidationException;
import io.anyline2.sdk.extension.PluginResultExtensionKt;
import io.anyline2.sdk.extension.ScanFeedbackConfigExtensionKt;
import io.anyline2.sdk.extension.ScanViewInitializationParametersExtensionKt;
import io.anyline2.sdk.extension.ViewPluginConfigExtensionKt;
import io.anyline2.util.LogUtil;
import io.anyline2.view.CutoutRect;
import io.anyline2.view.UIChangeListener;
import io.anyline2.view.UIScaledSize;
import io.anyline2.viewplugin.ar.BarcodeOverlayListener;
import io.anyline2.viewplugin.ar.BarcodeOverlays;
import io.anyline2.viewplugin.ar.CutoutOverlays;
import io.anyline2.viewplugin.ar.VisualFeedbackOverlays;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackConfigHolder;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayInfoEntry;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlays;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A leaf of the view-plugin tree: getActiveScanViewPlugin and children both return a one-element
 * list holding this instance.
 */
public class ScanViewPlugin extends ViewPluginBase {

    /**
     * Created in the constructor and set to null by dispose; every use in this class checks for
     * null first.
     */
    public ScanPlugin scanPlugin;

    /**
     * Read for the cutout, scan-feedback and UI-feedback settings each time they are needed.
     */
    public final ViewPluginConfig scanViewPluginConfig;

    /**
     * Copied from the scan plugin during construction, so id() keeps returning it after dispose
     * has cleared scanPlugin.
     */
    private String pluginId = null;

    private UIChangeListener uiChangeListener = null;
    /**
     * Moves listener and overlay work onto the main thread's looper, whatever thread the scan
     * plugin callbacks arrive on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in start() when a UI listener is set, and cleared in onScanPluginStopped.
     */
    private CutoutOverlays cutoutOverlays = null;
    /**
     * Exists only between onScanPluginStarted and onScanPluginStopped, and only when a scan
     * feedback config and a UI listener are present.
     */
    private VisualFeedbackOverlays visualFeedbackOverlays = null;
    /**
     * Set by enableBarcodeOverlays and cleared only by disableBarcodeOverlays; a plugin stop only
     * stops it, so the next start restarts it.
     */
    private BarcodeOverlays barcodeOverlays = null;
    private UIFeedbackOverlays uiFeedbackOverlays = null;

    /**
     * Handed to UIFeedbackOverlays; each click is passed to the UI listener together with this
     * plugin, so the listener can tell which plugin the element belongs to.
     */
    private final Event<UIFeedbackOverlayViewElementEventContent> uiFeedbackElementClickedEvent =
            content ->
            {
                if (uiChangeListener != null)
                    uiChangeListener.onUIFeedbackElementClicked(new Pair<>(ScanViewPlugin.this, content));
            };

    /**
     * Not final because dispose sets it to null. When no scan plugin exists the frame is released
     * here, so it is not left unreleased.
     */
    private Event<ImageReceiverContent> imageReceivedEvent =
            content ->
            {
                AnylineImage anylineImage = content.anylineImage();
                // The receiver config decides whether the frame is processed synchronously and
                // whether it is materialized before processing.
                if (scanPlugin != null)
                    scanPlugin.processImage(anylineImage, content.imageReceiverConfig().syncFrameProcessing(), content.imageReceiverConfig().materializeFrameBeforeProcessing());
                else
                   anylineImage.release();
            };

    /**
     * Turns a barcode found by the native provider into a plugin result, as if the scan plugin had
     * read it itself, and hands it to scanPlugin.onResult as JSON.
     */
    private final Event<Pair<AbstractAnylineImage, BarcodeResult>> nativeBarcodeReceivedEvent =
            pair ->
            {
                try
                {
                    AnylineImage anylineImage = pair.first.toAnylineImage();

                    // The crop rect covers the whole frame: a 1280x720 image gives x=0, y=0,
                    // width=1280, height=720.
                    CropRect cropRect = new CropRect();
                    cropRect.setX(0);
                    cropRect.setY(0);
                    cropRect.setWidth(anylineImage.getWidth());
                    cropRect.setHeight(anylineImage.getHeight());

                    PluginResult pluginResult = new PluginResult();
                    // Tagging the result with this plugin's id lets it be routed like the plugin's
                    // own results.
                    pluginResult.setPluginID(this.id());
                    pluginResult.setBarcodeResult(pair.second);
                    pluginResult.setCropRect(cropRect);

                    String jsonString =
                            PluginResultExtensionKt.toJsonObject(pluginResult)
                                    .toString();

                    if (scanPlugin != null)
                        scanPlugin.onResult(anylineImage, jsonString);
                    else
                        anylineImage.release();
                }
                catch (AnylineException e)
                {
                    // Rethrown unchecked, so a failed conversion reaches the caller of the event
                    // instead of being dropped.
                    throw new RuntimeException(e);
                }
            };

    @Override
    public List<ScanViewPlugin> getActiveScanViewPlugin()
    {
        // An immutable one-element list; callers cannot add to it.
        return Collections.singletonList(this);
    }

    @Override
    public List<ScanViewPlugin> children()
    {
        return getActiveScanViewPlugin();
    }

    @Override
    public String id()
    {
        return pluginId;
    }

    @Override
    public void subscribeToImageProvider(ImageProvider imageProvider)
    {
        // The same lambda instance is registered here and removed in unsubscribeFromImageProvider,
        // so the removal matches.
        imageProvider.addImageReceivedEventListener(imageReceivedEvent);
    }

    @Override
    public void unsubscribeFromImageProvider(ImageProvider imageProvider)
    {
        imageProvider.removeImageReceivedEventListener(imageReceivedEvent);
    }

    @Override
    public void subscribeToNativeBarcodeProvider(
            NativeBarcodeProvider nativeBarcodeProvider,
            List<BarcodeFormat> formats)
    {
        // The formats list is passed through unchanged; this class does not filter barcodes
        // itself.
        nativeBarcodeProvider.addNativeBarcodeReceivedEventListener(nativeBarcodeReceivedEvent, formats);
    }

    @Override
    public void unsubscribeFromNativeBarcodeProvider(
            NativeBarcodeProvider nativeBarcodeProvider)
    {
        nativeBarcodeProvider.removeNativeBarcodeReceivedEventListener(
                nativeBarcodeReceivedEvent
        );
    }

    @Override
    public void setUIChangeListener(UIChangeListener uiChangeListener)
    {
        this.uiChangeListener = uiChangeListener;
    }

    public ALRect getROI()
    {
        // Returns null when there is no scan plugin, for example after dispose.
        return scanPlugin != null ? scanPlugin.getRegionOfInterest() : null;
    }

    public void setROI(ALRect roi)
    {
        // Ignored without error when the scan plugin is gone.
        if (scanPlugin != null)
            scanPlugin.setRegionOfInterest(roi);
    }

    /**
     * Null until notifyUIScaledSize has received non-zero sizes; start and the UI-feedback enable
     * listener post it only once it is set.
     */
    protected CutoutRect cutoutRect;

    public CutoutRect getCutoutRect()
    {
        return cutoutRect;
    }

    @Override
    public boolean isScanPluginRunning()
    {
        // Both state checks return false once dispose has cleared the plugin.
        return scanPlugin != null && scanPlugin.isRunning();
    }

    @Override
    public boolean isStarted()
    {
        return scanPlugin != null && scanPlugin.isStarted();
    }

    /**
     * Builds the plugin with the default initialization parameters. The chain runs from JSON
     * through a config holder to the view-plugin config.
     */
    public ScanViewPlugin(JSONObject scanViewPluginJsonConfig) throws AnylineException, ScanViewConfigRunValidationException, LicenseException, IOException, JSONException
    {
        this(
                scanViewPluginJsonConfig,
                ScanViewInitializationParametersExtensionKt.provideDefaultScanViewInitializationParameters()
        );
    }

    public ScanViewPlugin(JSONObject scanViewPluginJsonConfig,
            ScanViewInitializationParameters initializationParameters)
            throws AnylineException, ScanViewConfigRunValidationException, LicenseException,
                   IOException, JSONException
    {
        this(
                ScanViewConfigHolder.fromJsonObject(
                        scanViewPluginJsonConfig,
                        initializationParameters,
                        null
                )
        );
    }

    public ScanViewPlugin(ScanViewConfigHolder scanViewConfig)
            throws AnylineException, LicenseException, JSONException
    {
        // Takes the view-plugin config from the holder's scan view config.
        this(scanViewConfig, scanViewConfig.scanViewConfig().getViewPluginConfig());
    }

    /**
     * Subclasses may pass a different view-plugin config. super runs first, so the inherited
     * scanViewConfigHolder exists when initScanPlugin reads its reporting values.
     */
    protected ScanViewPlugin(
            ScanViewConfigHolder scanViewConfig,
            ViewPluginConfig scanViewPluginConfig
    ) throws AnylineException, LicenseException, JSONException
    {
        super(scanViewConfig);
        this.scanViewPluginConfig = scanViewPluginConfig;
        initScanPlugin(scanViewPluginConfig.getPluginConfig());
    }

    /**
     * Order: create the plugin, give it the reporting values, hook start and stop, copy the id,
     * then bind callbacks and handlers. Both bind methods rely on scanPlugin already being set.
     */
    private void initScanPlugin(PluginConfig pluginConfig) throws
            AnylineException,
            LicenseException, JSONException
    {
        scanPlugin = new ScanPlugin(pluginConfig);
        scanPlugin.addReportingValues(scanViewConfigHolder.getReportingValuesJsonObject().toString());

        scanPlugin.onStartReceived = this::onScanPluginStarted;
        scanPlugin.onStopReceived = this::onScanPluginStopped;
        pluginId = scanPlugin.getId();

        bindScanPluginCallbacks();
        bindEventHandlers();
    }

    /**
     * Seconds added up across the gaps between visual feedback callbacks. It is reset by start, by
     * each result, and by onRunSkipped once it grows large. Both counters are atomic because they
     * are touched from the plugin callbacks and from start.
     */
    private AtomicLong accumulatedTime = new AtomicLong(0L);
    /**
     * Wall-clock seconds of the last visual feedback; 0 means the next feedback starts a new
     * count.
     */
    private AtomicLong lastFeedbackTime = new AtomicLong(0L);

    private void bindScanPluginCallbacks()
    {
        if (scanPlugin == null)
            return;

        scanPlugin.visualFeedbackReceived =
                feedbackData -> {
                    try
                    {
                        long currentTime;
                        if (lastFeedbackTime.get() == 0L)
                        {
                            // The first feedback after a reset adds nothing.
                            currentTime = 0L;
                        }
                        else
                        {
                            // Integer seconds since the previous feedback: previous at 100 s and
                            // now at 103 s adds 3.
                            currentTime = System.currentTimeMillis() / 1000 - lastFeedbackTime.get();
                        }

                        accumulatedTime.addAndGet(currentTime);

                        lastFeedbackTime.set(System.currentTimeMillis() / 1000);

                        if (scanViewPluginConfig.getScanFeedbackConfig() != null)
                        {
                            ScanFeedbackConfig scanFeedbackConfig = scanViewPluginConfig.getScanFeedbackConfig();
                            ALGeometry geometry = null;
                            switch (ScanFeedbackConfigExtensionKt.getScanFeedbackStyle(scanFeedbackConfig))
                            {
                                case RECT:
                                case ANIMATED_RECT:
                                    // The keys are checked in turn and each match overwrites the
                                    // geometry. If "rect" and "square" are both present the square
                                    // wins, and "squares" wins over both.
                                    if (feedbackData.has("rect"))
                                    {
                                        geometry = new ALRect(feedbackData.getJSONObject("rect"));
                                    }
                                    if (feedbackData.has("square"))
                                    {
                                        geometry = new ALSquare(feedbackData.getJSONObject("square"));
                                    }
                                    if (feedbackData.has("squares"))
                                    {
                                        // The squares are collected into a vector; an empty JSON
                                        // array gives an empty vector, which is still passed to
                                        // the overlays.
                                        geometry = new ALSquareVector(new ArrayList<>());
                                        JSONArray squaresAsJson = feedbackData.getJSONArray("squares");
                                        for (int i = 0; i < squaresAsJson.length(); i++)
                                        {
                                            ALSquare square = new ALSquare(squaresAsJson.getJSONObject(i));
                                            ((ALSquareVector) geometry).squares.add(square);
                                        }
                                    }
                                    break;
                                case CONTOUR_POINT:
                                case CONTOUR_RECT:
                                case CONTOUR_UNDERLINE:
                                    // The contour styles use only the "contours" array; any other
                                    // key leaves the geometry null and nothing is drawn.
                                    if (feedbackData.has("contours"))
                                    {
                                        geometry = new ALContourVector(feedbackData.getJSONArray("contours"));
                                    }
                                    break;
                            }

                            // Drawing happens only if a geometry was parsed and the overlays were
                            // created in onScanPluginStarted.
                            if (geometry != null && visualFeedbackOverlays != null)
                            {
                                try
                                {
                                    visualFeedbackOverlays.processVisualFeedback(geometry, scanFeedbackConfig);
                                }
                                catch (Exception processingException)
                                {
                                    // Drawing errors are only logged, so the raw feedback below is
                                    // still forwarded.
                                    LogUtil.e("ScanViewPlugin", "processVisualFeedback: " + processingException);
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Parse errors, such as a JSONException from a malformed key, end the
                        // callback here, and the raw feedback is not forwarded.
                        throw new UnsupportedOperationException("Unable to propagate visual feedback", e);
                    }

                    // The raw feedback reaches the base-class listener on the main thread, after
                    // the overlay work.
                    mainHandler.post(() ->
                    {
                        if (visualFeedbackReceived != null)
                            visualFeedbackReceived.eventReceived(feedbackData);
                    });
                };

        scanPlugin.scanInfoReceived =
                event -> {
                    // Brightness events are forwarded at once, on the callback's thread, with 0
                    // when "value" is missing. Every event, brightness included, is then posted to
                    // the overlays and the listener.
                    if (event.optString("name").equals("$brightness"))
                    {
                        if (brightnessUpdatedEvent != null)
                            brightnessUpdatedEvent.eventReceived(event.optInt("value", 0));
                    }

                    mainHandler.post(() ->
                    {
                        if (uiFeedbackOverlays != null)
                            uiFeedbackOverlays.postScanInfo(event, uiFeedbackInfoReceived);

                        if (scanInfoReceived != null)
                            scanInfoReceived.eventReceived(event);
                    });
                };

        // Skipped runs and results go through methods that first update the feedback timers and
        // then post to the main thread.
        scanPlugin.runSkippedReceived = this::onRunSkipped;

        scanPlugin.resultReceived = this::onScanResult;
    }

    /**
     * Assigns the inherited handler fields; dispose sets them back to null so late callbacks do
     * nothing.
     */
    private void bindEventHandlers()
    {
        resultBeepOrVibrateTriggeredEvent =
                result -> {
                    // When no scan feedback config is set, the default is used, so beep and
                    // vibrate follow its defaults.
                    ScanFeedbackConfig scanFeedbackConfig = ViewPluginConfigExtensionKt.getScanFeedbackConfigOrDefault(scanViewPluginConfig);
                    if (ScanFeedbackConfigExtensionKt.beepOnResult(scanFeedbackConfig))
                    {
                        playBeepSound();
                    }

                    if (ScanFeedbackConfigExtensionKt.vibrateOnResult(scanFeedbackConfig))
                    {
                        vibrate();
                    }
                };

        brightnessUpdatedEvent =
                brightness -> {
                    if (uiChangeListener != null)
                        uiChangeListener.onBrightnessUpdate(brightness);
                };

        // The list holds the ids that should show a cutout. start passes only this id, which shows
        // it, and the stop callback passes an empty list, which hides it. The listener and both
        // overlay kinds get the same flag.
        cutoutVisibilityChangedEvent =
                ids -> {
                    final boolean pluginWantsCutoutBeVisible = ids.contains(id());

                    if (uiChangeListener != null)
                        uiChangeListener.onCutoutVisibility(ScanViewPlugin.this, pluginWantsCutoutBeVisible);

                    if (cutoutOverlays != null)
                        cutoutOverlays.postCutoutChange(pluginWantsCutoutBeVisible, cutoutRect);

                    if (uiFeedbackOverlays != null)
                        uiFeedbackOverlays.postCutoutChange(pluginWantsCutoutBeVisible, cutoutRect, uiFeedbackInfoReceived);
                };
    }

    /**
     * Resets the feedback timers straight away, then on the main thread: beep or vibrate if either
     * is on, the cutout and barcode overlays, and last the client listener.
     */
    private void onScanResult(ScanResult result)
    {
        accumulatedTime.set(0L);
        lastFeedbackTime.set(0L);

        mainHandler.post(
                () -> {

                    ScanFeedbackConfig scanFeedbackConfig = ViewPluginConfigExtensionKt.getScanFeedbackConfigOrDefault(scanViewPluginConfig);
                    if (ScanFeedbackConfigExtensionKt.beepOnResult(scanFeedbackConfig) || ScanFeedbackConfigExtensionKt.vibrateOnResult(scanFeedbackConfig))
                    {
                        // The handler checks beep and vibrate separately, so with only vibrate on
                        // it vibrates without a beep.
                        if (resultBeepOrVibrateTriggeredEvent != null)
                            resultBeepOrVibrateTriggeredEvent.eventReceived(result);
                    }

                    if (cutoutOverlays != null)
                        cutoutOverlays.postScanResult(result);

                    // Barcode overlays that were enabled but never started get no result.
                    if (barcodeOverlays != null && barcodeOverlays.isStarted())
                        barcodeOverlays.postResult(result);

                    if (resultReceived != null)
                        resultReceived.eventReceived(result);
                }
        );
    }

    private void onRunSkipped(JSONObject runSkippedJsonObject)
    {
        // Once the summed gap passes 9000, both counters restart, and the next visual feedback
        // adds 0 again.
        if (accumulatedTime.get() > 9000L)
        {
            accumulatedTime.set(0L);
            lastFeedbackTime.set(0L);
        }

        mainHandler.post(() ->
        {
            if (uiFeedbackOverlays != null)
                uiFeedbackOverlays.postRunSkipped(runSkippedJsonObject, uiFeedbackInfoReceived);

            if (runSkippedReceived != null)
                runSkippedReceived.eventReceived(runSkippedJsonObject);
        });
    }

    /**
     * Does nothing without a UI listener, and barcodeOverlays stays null. The container's
     * enable-state callback starts the overlays only if the plugin is already started; otherwise
     * onScanPluginStarted starts them.
     */
    public void enableBarcodeOverlays(BarcodeOverlayListener barcodeOverlayListener)
    {
        if (uiChangeListener != null)
        {
            uiChangeListener.enableUIFeedbackOverlayContainerView(true, barcodeOverlayEnableStateListener);

            barcodeOverlays =
                    new BarcodeOverlays(
                            new BarcodeOverlays.DrawMode.DrawView(
                                    uiChangeListener.getUIFeedbackOverlayContainerView(),
                                    barcodeOverlayListener
                            )
                    );
        }
    }

    public void disableBarcodeOverlays()
    {
        // Stopping before dropping the reference lets the overlays tidy up their views.
        if (barcodeOverlays != null)
        {
            barcodeOverlays.stop();
            barcodeOverlays = null;
        }
    }

    /**
     * Resets the timers, builds the cutout overlay and places an already computed cutout, marks
     * this plugin's cutout visible, and only then starts the scan plugin. onScanPluginStarted
     * later hands cutoutOverlays to the visual feedback overlays.
     */
    @Override
    public void start()
    {
        accumulatedTime.set(0L);
        lastFeedbackTime.set(0L);

        if (uiChangeListener != null)
        {
            cutoutOverlays =
                    new CutoutOverlays(
                            uiChangeListener.getCutoutOverlayContainerView(),
                            scanViewPluginConfig.getCutoutConfig(),
                            scanViewPluginConfig.getScanFeedbackConfig()
                    );

            if (cutoutRect != null)
                cutoutOverlays.postCutoutChange(true, cutoutRect);
        }

        if (cutoutVisibilityChangedEvent != null)
            cutoutVisibilityChangedEvent.eventReceived(Arrays.asList(id()));

        if (scanPlugin != null)
            scanPlugin.start();
    }

    @Override
    public void resume()
    {
        if (scanPlugin != null)
        {
            scanPlugin.resume();
        }
    }

    @Override
    public void pause()
    {
        if (scanPlugin != null)
        {
            scanPlugin.pause();
        }
    }

    @Override
    public void stop()
    {
        if (scanPlugin != null)
        {
            scanPlugin.stop();
        }
    }

    /**
     * Final call for disposing and freeing up resources and references.
     */
    @Override
    public void dispose()
    {
        // The handlers are cleared first, so callbacks that arrive during teardown find nothing to
        // call.
        brightnessUpdatedEvent = null;
        cutoutVisibilityChangedEvent = null;
        resultBeepOrVibrateTriggeredEvent = null;

        if (uiChangeListener != null)
            uiChangeListener = null;

        // A provider still subscribed keeps its own reference to the lambda; only
        // unsubscribeFromImageProvider removes it.
        if (imageReceivedEvent != null)
            imageReceivedEvent = null;

        if (scanPlugin != null)
        {
            // A started plugin is stopped before being disposed, which also triggers
            // onScanPluginStopped while the listener is already null.
            if (scanPlugin.isStarted())
                scanPlugin.stop();

            scanPlugin.dispose();
            scanPlugin = null;
        }

        // The base class is disposed last, after this class has released its plugin.
        super.dispose();
    }

    /**
     * Called by the scan plugin when it stops. It hides the cutout through an empty id list, tells
     * the UI listener, and stops and drops the UI-feedback, visual-feedback and cutout overlays.
     * The barcode overlays are only stopped, so a later start can restart them.
     */
    private void onScanPluginStopped(Void dummy)
    {
        if (cutoutVisibilityChangedEvent != null)
            cutoutVisibilityChangedEvent.eventReceived(Collections.emptyList());

        if (uiChangeListener != null)
            uiChangeListener.onScanViewPluginStop(ScanViewPlugin.this);

        if (uiFeedbackOverlays != null)
        {
            uiFeedbackOverlays.stop();
            if (uiFeedbackOverlays != null)
            {
                uiFeedbackOverlays.stop();
                uiFeedbackOverlays = null;
            }
        }

        if (visualFeedbackOverlays != null)
            visualFeedbackOverlays.stop();

        visualFeedbackOverlays = null;

        // Hiding the cutout with a null rect before dropping the reference clears what the overlay
        // drew.
        if (cutoutOverlays != null)
            cutoutOverlays.postCutoutChange(false, null);

        cutoutOverlays = null;

        if (barcodeOverlays != null)
            barcodeOverlays.stop();
    }

    /**
     * Called by the scan plugin when it starts. It builds the visual feedback overlays and parses
     * the UI-feedback config. On success it enables the overlay container; the enable-state
     * callback then starts those overlays. On failure it records an error entry, and either way
     * the parse report goes to the info listener.
     */
    private void onScanPluginStarted(Void dummy)
    {
        if (uiChangeListener != null)
        {
            uiChangeListener.onScanViewPluginStart(ScanViewPlugin.this);

            if (
                    scanViewPluginConfig.getScanFeedbackConfig() != null &&
                    uiChangeListener != null
            )
                visualFeedbackOverlays = new VisualFeedbackOverlays(uiChangeListener.getCutoutOverlayContainerView());
        }

        if (scanViewPluginConfig.getUiFeedbackConfig() != null)
        {
            UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult uiFeedbackConfigHolderResult =
                    UIFeedbackConfigHolder.fromUIFeedbackConfig(scanViewPluginConfig.getUiFeedbackConfig());

            // Success and Error are checked separately; any other result type creates no overlays
            // and records no entry.
            if (uiFeedbackConfigHolderResult instanceof UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Success)
            {
                UIFeedbackConfigHolder uiFeedbackConfigHolder =
                        ((UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Success)
                                uiFeedbackConfigHolderResult).getUiFeedbackConfigHolder();

                if (uiChangeListener != null)
                {
                    uiChangeListener.enableUIFeedbackOverlayContainerView(true, uiFeedbackEnableStateListener);
                    uiFeedbackOverlays =
                            new UIFeedbackOverlays(
                                    uiChangeListener.getUIFeedbackOverlayContainerView().getContext(),
                                    uiChangeListener.getUIFeedbackOverlayContainerView(),
                                    uiFeedbackConfigHolder,
                                    uiFeedbackElementClickedEvent,
                                    uiFeedbackInfoReceived
                            );
                }
            }
            else if (uiFeedbackConfigHolderResult instanceof UIFeedbackConfigHolder.Companion.UIFeedbackConfigHolderResult.Error)
            {
                uiFeedbackConfigHolderResult.getReporter().reportMessage(
                        new UIFeedbackOverlayInfoEntry(
                                UIFeedbackOverlayInfoEntry.Level.Error,
                                "One or more critical errors were found while parsing the UIFeedback configuration. UIFeedback functionality will not be available for this ScanViewPlugin."
                        )
                );
            }

            if (uiFeedbackInfoReceived != null)
            {
                JSONObject uiFeedbackInfoAsJson = uiFeedbackConfigHolderResult.getReporter().toJson();
                // A null report produces no event.
                if (uiFeedbackInfoAsJson != null)
                    uiFeedbackInfoReceived.eventReceived(uiFeedbackInfoAsJson);
            }
        }

        // Gets the cutout overlays made in start(), which may be null when no UI listener was set.
        if (visualFeedbackOverlays != null)
            visualFeedbackOverlays.start(cutoutOverlays);

        if (barcodeOverlays != null)
            barcodeOverlays.start();
    }

    private final UIChangeListener.UIFeedbackOverlayContainerViewEnableStateListener barcodeOverlayEnableStateListener =
            isRequestedStateEnabled -> {
                // Starts the barcode overlays only when the container was enabled and the plugin
                // is running, so an early enable does not start them.
                if (barcodeOverlays != null && isRequestedStateEnabled && isStarted())
                {
                    barcodeOverlays.start();
                }
            };

    private final UIChangeListener.UIFeedbackOverlayContainerViewEnableStateListener uiFeedbackEnableStateListener =
            isRequestedStateEnabled -> {
                if (uiFeedbackOverlays != null && isRequestedStateEnabled)
                {
                    if (isStarted())
                    {
                        // After starting, the current cutout is posted at once, because a cutout
                        // change posted earlier found no overlays to receive it.
                        uiFeedbackOverlays.start();

                        if (cutoutRect != null)
                            uiFeedbackOverlays.postCutoutChange(true, cutoutRect, uiFeedbackInfoReceived);
                    }
                }
            };

    @Override
    public void notifyUIScaledSize(
            @NonNull UIScaledSize scaledSize)
    {
        // Any zero size, as before the view has been laid out, leaves the cutout and region of
        // interest unchanged.
        if (
                scaledSize.viewWidth() != 0 &&
                scaledSize.viewHeight() != 0 &&
                scaledSize.frameWidth() != 0 &&
                scaledSize.frameHeight() != 0
        )
        {
            int frameWidth = scaledSize.frameWidth();
            int frameHeight = scaledSize.frameHeight();
            int viewWidth = scaledSize.viewWidth();
            int viewHeight =scaledSize.viewHeight();
            float scaleFactor = scaledSize.scale();
            boolean isPreviewHorizontallyMirrored = scaledSize.isPreviewHorizontallyMirrored();
            boolean isPreviewVerticallyMirrored = scaledSize.isPreviewVerticallyMirrored();

            // A new CutoutRect is built on every call from the configured cutout, or the default
            // one, so earlier bounds are never reused.
            cutoutRect =
                    new CutoutRect(
                            ViewPluginConfigExtensionKt.getCutoutConfigOrDefault(scanViewPluginConfig)
                    );

            cutoutRect.calcCutOutAndImageCropBounds(
                    frameWidth,
                    frameHeight,
                    viewWidth,
                    viewHeight,
                    scaleFactor,
                    isPreviewHorizontallyMirrored,
                    isPreviewVerticallyMirrored
            );

            // The cutout's bounds on the camera image, copied into a new RectF, become the region
            // of interest the plugin scans.
            RectF roi = new RectF(cutoutRect.rectOnImage);

            setROI(new ALRect(roi));

            // When not started, start() and the UI-feedback enable callback post the stored cutout
            // later.
            if(this.isStarted())
            {
                if(cutoutOverlays != null)
                    cutoutOverlays.postCutoutChange(true, cutoutRect);

                if (uiFeedbackOverlays != null)
                    uiFeedbackOverlays.postCutoutChange(true, cutoutRect, uiFeedbackInfoReceived);
            }
        }
    }
}
