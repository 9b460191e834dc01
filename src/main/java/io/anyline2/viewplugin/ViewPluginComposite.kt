/*
 * Combines several ScanViewPlugin children into one view plugin that scans them in the processing
 * mode read from the composite config. The constructor builds each child from the config's view
 * plugin list and routes its result event into one handler that collects results, stops that
 * child, and decides what to show, start or deliver next. start() resets the collected results and
 * index, then starts every child in parallel modes or only the first in SEQUENTIAL mode.
 * setUIChangeListener installs a per-mode cutoutVisibilityChangedEvent that turns lists of pending
 * ids into show or hide calls on the listener. Other lifecycle and provider calls are forwarded to
 * every child.
 */
package io.anyline2.viewplugin

import io.anyline.plugin.config.BarcodeFormat
import io.anyline.plugin.config.ScanViewInitializationParameters
import io.anyline.plugin.config.ViewPluginCompositeConfig
import io.anyline.plugin.config.ViewPluginCompositeConfig.ProcessingMode.PARALLEL
import io.anyline.plugin.config.ViewPluginCompositeConfig.ProcessingMode.PARALLEL_FIRST_SCAN
import io.anyline.plugin.config.ViewPluginCompositeConfig.ProcessingMode.SEQUENTIAL
import io.anyline2.Event
import io.anyline2.ScanResult
import io.anyline2.image.ImageProvider
import io.anyline2.image.NativeBarcodeProvider
import io.anyline2.sdk.ScanViewConfigHolder
import io.anyline2.sdk.extension.provideDefaultScanViewInitializationParameters
import io.anyline2.view.UIChangeListener
import io.anyline2.view.UIScaledSize
import org.json.JSONObject
import java.io.IOException

@OptIn(AnylineInternal::class)
internal class ViewPluginComposite
    : ViewPluginBase {
    // Children in config order; in SEQUENTIAL mode index points into this list.
    private val plugins = arrayListOf<ScanViewPlugin>()
    // Results gathered since the last start(); the run is complete when its size equals the number
    // of children.
    private val results = arrayListOf<ScanResult>()
    val children: List<ScanViewPlugin>
        get() = plugins
    // Current child in SEQUENTIAL mode: reset to 0 by start() and advanced by the result handler
    // before the next child starts.
    var index = 0
        private set
    private var id: String
    var processingMode: ViewPluginCompositeConfig.ProcessingMode
        private set

    @Throws(IOException::class)
    constructor(jsonConfig: JSONObject) : this(
        ScanViewConfigHolder.fromJsonObject(
            jsonConfig = jsonConfig,
            initializationParameters = provideDefaultScanViewInitializationParameters(),
            null
        )
    )

    @Throws(IOException::class)
    constructor(
        jsonConfig: JSONObject,
        initializationParameters: ScanViewInitializationParameters
    ) : this(
        ScanViewConfigHolder.fromJsonObject(
            jsonConfig = jsonConfig,
            initializationParameters = initializationParameters,
            null
        )
    )

    // Reads id and mode here and again in loadConfig, which also builds the children.
    internal constructor(scanViewConfigHolder: ScanViewConfigHolder) : super(
        scanViewConfigHolder
    ) {
        val sourceConfig = scanViewConfigHolder.scanViewConfig.viewPluginCompositeConfig
        id = sourceConfig.id
        processingMode = sourceConfig.processingMode
        loadConfig(sourceConfig)
    }

    override fun setUIChangeListener(listener: UIChangeListener?) {
        plugins.forEach {
            it.setUIChangeListener(listener)
        }
        // The handler receives the ids of plugins still in progress; each mode turns them into
        // show or hide calls differently.
        cutoutVisibilityChangedEvent = when (processingMode) {
            // Only hides, never shows: with children A, B, C and ids [B], A and C get hidden while
            // B is left as it is.
            PARALLEL, PARALLEL_FIRST_SCAN -> Event { ids ->
                // Hide all plugins not in progress
                plugins.map(ScanViewPlugin::id)
                    .filterNot(ids::contains)
                    .forEach { pluginId ->
                        plugins.filter { it.id() == pluginId }.forEach {
                            listener?.onCutoutVisibility(it, false)
                        }
                    }
            }

            // Uses ids only to check for emptiness and relies on index already pointing at the
            // current child: after A's result index is 1, so A is hidden and B shown; the final
            // empty list hides the last child without showing another.
            SEQUENTIAL -> Event { ids ->
                // Hide the previous plugin and show the current one
                if (index > 0) {
                    listener?.onCutoutVisibility(plugins[index - 1], false)
                }
                if (ids.isNotEmpty()) {
                    listener?.onCutoutVisibility(plugins[index], true)
                }
            }
        }
    }

    override fun notifyUIScaledSize(scaledSize: UIScaledSize) {
        plugins.forEach {
            it.notifyUIScaledSize(scaledSize)
        }
    }

    // Parallel modes return the children without a result yet; SEQUENTIAL returns just the current
    // child, or nothing once index is past the end.
    override fun getActiveScanViewPlugin(): List<ScanViewPlugin> =
        when (processingMode) {
            PARALLEL, PARALLEL_FIRST_SCAN ->
                plugins.filterNot { plugin ->
                    results.map(ScanResult::pluginId).contains(plugin.id())
                }

            SEQUENTIAL ->
                if (plugins.count() > index)
                    listOf(plugins[index])
                else
                    emptyList()
        }

    override fun id(): String = id

    override fun children(): List<ScanViewPlugin> = plugins

    override fun subscribeToImageProvider(imageProvider: ImageProvider) =
        plugins.forEach {
            it.subscribeToImageProvider(imageProvider)
        }

    override fun unsubscribeFromImageProvider(imageProvider: ImageProvider) =
        plugins.forEach {
            it.unsubscribeFromImageProvider(imageProvider)
        }

    override fun subscribeToNativeBarcodeProvider(
        nativeBarcodeProvider: NativeBarcodeProvider,
        supportedFormats: List<BarcodeFormat>?
    ) = plugins.forEach {
        it.subscribeToNativeBarcodeProvider(nativeBarcodeProvider, supportedFormats)
    }

    override fun unsubscribeFromNativeBarcodeProvider(nativeBarcodeProvider: NativeBarcodeProvider) =
        plugins.forEach {
            it.unsubscribeFromNativeBarcodeProvider(nativeBarcodeProvider)
        }

    // True if at least one child reports running.
    override fun isScanPluginRunning(): Boolean = plugins.any { it.isScanPluginRunning }

    override fun isStarted(): Boolean = plugins.any { it.isStarted }

    override fun start() {
        // Clearing results first makes getPendingPluginIds return every child, so the parallel
        // visibility call below hides nothing.
        results.clear()
        index = 0
        when (processingMode) {
            PARALLEL, PARALLEL_FIRST_SCAN -> {
                cutoutVisibilityChangedEvent?.eventReceived(getPendingPluginIds())
                plugins.forEach {
                    it.start()
                }
            }

            SEQUENTIAL -> {
                cutoutVisibilityChangedEvent?.eventReceived(listOf(plugins[index].id()))
                plugins[index].start()
            }
        }
    }

    override fun pause() = plugins.forEach(ScanViewPlugin::pause)

    override fun resume() = plugins.forEach(ScanViewPlugin::resume)

    // Stops the children only; collected results and index stay until the next start().
    override fun stop() {
        plugins.forEach(ScanViewPlugin::stop)
    }

    // Drops the composite's own handlers, then disposes and removes every child, leaving the
    // composite with no children.
    override fun dispose() {
        brightnessUpdatedEvent = null
        cutoutVisibilityChangedEvent = null
        resultBeepOrVibrateTriggeredEvent = null
        resultReceived = null
        plugins.forEach(ScanViewPlugin::dispose)
        plugins.clear()
    }

    private fun loadConfig(config: ViewPluginCompositeConfig) {
        id = config.id
        processingMode = config.processingMode
        config.viewPlugins?.forEach { viewPlugin ->
            viewPlugin.viewPluginConfig.pluginConfig.apply {
                // Sets cancelOnResult on each child's config object before the child is built from
                // it.
                cancelOnResult = true
            }
            ScanViewPlugin(
                scanViewConfigHolder,
                viewPlugin.viewPluginConfig
            ).apply {
                resultReceived =
                    Event { scanResult ->
                        results.add(scanResult)
                        // Inside apply the receiver is the child, so this stops only the child
                        // that produced the result, not the composite.
                        stop()

                        // Every child has reported: hide all cutouts and deliver the full result
                        // list.
                        if (results.count() == plugins.count()) {
                            this@ViewPluginComposite.cutoutVisibilityChangedEvent?.eventReceived(emptyList())
                            this@ViewPluginComposite.resultsReceived?.eventReceived(results)
                        } else {
                            when (processingMode) {
                                // The other children keep scanning; only the finished ones lose
                                // their cutout.
                                PARALLEL -> {
                                    this@ViewPluginComposite.cutoutVisibilityChangedEvent?.eventReceived(getPendingPluginIds())
                                }

                                // The first result ends the run: all children stop and the partial
                                // list, e.g. one result out of three, is delivered.
                                PARALLEL_FIRST_SCAN -> {
                                    this@ViewPluginComposite.stop()
                                    this@ViewPluginComposite.cutoutVisibilityChangedEvent?.eventReceived(getPendingPluginIds())
                                    this@ViewPluginComposite.resultsReceived?.eventReceived(results)
                                }

                                // index is incremented before it is read, so with three children
                                // the first result moves to child 1, whose id is sent and which is
                                // then started.
                                SEQUENTIAL -> {
                                    this@ViewPluginComposite.cutoutVisibilityChangedEvent?.eventReceived(
                                        listOf(
                                            plugins[++index].id()
                                        )
                                    )
                                    plugins[index].start()
                                }
                            }
                        }
                    }
                // The composite's handlers are looked up when each event fires, so handlers
                // assigned after construction still receive forwarded events.
                scanInfoReceived = Event {
                    this@ViewPluginComposite.scanInfoReceived?.eventReceived(it)
                }
                runSkippedReceived = Event {
                    this@ViewPluginComposite.runSkippedReceived?.eventReceived(it)
                }
                errorReceived = Event {
                    this@ViewPluginComposite.errorReceived?.eventReceived(it)
                }
                visualFeedbackReceived = Event {
                    this@ViewPluginComposite.visualFeedbackReceived?.eventReceived(it)
                }
                // Children are added in the order the config lists them, which fixes the
                // SEQUENTIAL order.
                plugins.add(this)
            }
        }
    }

    // Ids of children without a result in the current run, in child order.
    private fun getPendingPluginIds() =
        plugins.map(ScanViewPlugin::id)
            .filterNot { pluginId ->
                results.map(ScanResult::pluginId).contains(pluginId)
            }
}
