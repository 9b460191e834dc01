/*
 * Manages feedback overlay views that are built from configured elements. Each config element is
 * paired with an overlay view that may be absent, and these pairs are the shared state that cutout
 * updates, trigger handling, expiry and reset all change. Elements with no overlay config get a
 * view when the class is constructed. Cutout-sourced elements get a view the first time a visible
 * cutout rectangle arrives. Matching ScanInfo or RunSkipped JSON then swaps each element's
 * attributes and content. The post methods do nothing until start() is called, and start() also
 * begins a timer that hides expired overlays about once a second until stop().
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.anyline.plugin.config.OverlayConfig
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline2.Event
import io.anyline2.model.ALRect
import io.anyline2.model.ALSquare
import io.anyline2.view.CutoutRect
import io.anyline2.view.UIFeedbackOverlayContainerView
import io.anyline2.viewplugin.ar.BaseVisibleOverlay
import io.anyline2.viewplugin.ar.OverlayReference
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

/**
 * The constructor uses uiFeedbackInfoReceivedEvent only once, to report messages from eager view
 * creation. Each post method takes its own event for later reports.
 */
class UIFeedbackOverlays(
    private val context: Context,
    private val layout: UIFeedbackOverlayContainerView,
    uiFeedbackConfigHolder: UIFeedbackConfigHolder,
    private val uiFeedbackClickEvent: Event<UIFeedbackOverlayViewElementEventContent>,
    uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {

    /**
     * overlayView stays null until a view is created for the element, and resetOverlay sets it
     * back to null.
     */
    data class ElementConfigOverlayPair (val configElement: UIFeedbackElementConfig, var overlayView: UIFeedbackOverlayView?)

    /**
     * Holds one pair per config element, in config order. The list itself never changes; only each
     * pair's overlayView is swapped.
     */
    private val elementPairs = uiFeedbackConfigHolder.elementList.map { ElementConfigOverlayPair(it, null) }

    /**
     * Every post method checks this flag, so events posted before start() or after stop() are
     * dropped.
     */
    var isStarted: Boolean = false
        private set

    /**
     * Posts work to the main thread, because cutout updates, expiry and reset add, hide or remove
     * views.
     */
    protected val uiHandler: Handler = Handler(Looper.getMainLooper())
    private var clearTask: TimerTask? = null
    private var clearTimer: Timer? = null
    /**
     * Used as both the initial delay and the repeat period of the clear timer, so the first expiry
     * check runs 1000 ms after start() and then every 1000 ms.
     */
    val clearTimeoutMills: Long = 1000

    init {
        // One reporter collects messages from all eager creations, so construction fires the info
        // event at most once.
        val logger = UIFeedbackOverlayInfoReporter()
        // create overlays that are not configured to be created lazily depending on the ScanInfo
        for (elementPair in elementPairs) {
            // An element that has an overlay config is skipped here and gets its view lazily in
            // updateCutoutOverlays. An element without one gets a view with no visible overlay.
            if (elementPair.configElement.overlay == null) {
                elementPair.overlayView = UIFeedbackOverlayView(context, null, elementPair.configElement, logger)
            }
        }

        // push non-dynamic, i.e. unchanging logging messages made during overlay element view creation
        val initialReportJson = logger.toJson()
        // The event fires only when the reporter produces a non-null JSON report.
        if (initialReportJson != null) {
            uiFeedbackInfoReceivedEvent?.eventReceived(initialReportJson)
        }
    }

    /**
     * Acts only on elements whose overlay source is CUTOUT, and only when the cutout is visible
     * and the rect is non-null. When visibility is false, existing overlays are left as they are
     * rather than hidden.
     */
    private fun updateCutoutOverlays(visibility: Boolean, rect: CutoutRect?, logger: UIFeedbackOverlayInfoReporter) {

        // returns null when there is no overlay view holder to reposition
        fun resizeOverlayView(overlayView: UIFeedbackOverlayView?, newCoordinateSquare: ALSquare, logger: UIFeedbackOverlayInfoReporter): Unit? {
            // Sets the new coordinates even when there is no view holder. In that case it still
            // returns null, so the caller builds a fresh view that replaces this one in the pair.
            return overlayView?.let { overlay ->
                overlay.visibleOverlay?.coordinates = newCoordinateSquare
                overlay.overlayViewHolder?.let {
                    // Re-applies the last shown content, if there is any, before asking the layout
                    // to position the view against the updated coordinates.
                    overlay.lastContent?.also { content -> overlay.updateContent(context, content, logger) }
                    layout.requestOverlayViewPositioning(overlay, it)
                }
            }
        }

        // Builds a view for the element, wires an optional click handler, adds the view to the
        // layout and requests its positioning. Nothing is added if the new view has no holder.
        fun createNewOverlayView(elementPair: ElementConfigOverlayPair, newCoordinateSquare: ALSquare, logger: UIFeedbackOverlayInfoReporter) {
            // The visible overlay takes the config element's id and the cutout square.
            val newOverlay = BaseVisibleOverlay(elementPair.configElement.id, newCoordinateSquare, OverlayReference.VisibleView)
            elementPair.overlayView = UIFeedbackOverlayView(context, newOverlay, elementPair.configElement, logger)
            elementPair.overlayView?.overlayViewHolder?.also { viewHolder ->
                if (elementPair.configElement.clickable) {
                    viewHolder.view?.setOnClickListener {
                        // The click event carries the clicked view together with the element's
                        // config, so listeners can tell which element was tapped.
                        uiFeedbackClickEvent.eventReceived(UIFeedbackOverlayViewElementEventContent(it, elementPair.configElement))
                    }
                }
                // The view is added to the layout before positioning is requested for it.
                layout.addView(viewHolder.view)
                // The !! cannot fail, because the holder was just read from this same overlayView.
                layout.requestOverlayViewPositioning(elementPair.overlayView!!, viewHolder)
            }
        }

        // If cutout and cutoutVisibility, show overlays at given coordinates.
        for (elementPair in elementPairs) {
            // Elements with no overlay config produce a null source and fall into the empty else
            // branch.
            when (elementPair.configElement.overlay?.source) {
                OverlayConfig.OverlaySource.CUTOUT -> {
                    if (visibility && rect != null) {
                        val newCoordinateSquare = ALSquare(ALRect(rect.rectOnVisibleView))
                        // resize existing overlay, or create new overlay if there is none to reposition
                        resizeOverlayView(elementPair.overlayView, newCoordinateSquare, logger)
                            ?: createNewOverlayView(elementPair, newCoordinateSquare, logger)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Every trigger of every element is checked against the same JSON, and each match applies its
     * changes. When several triggers match, later ones in list order overwrite earlier ones. An
     * element without a view gets the log entry but no change.
     */
    private fun applyScanInfoTriggers(scanInfoJson: JSONObject, logger: UIFeedbackOverlayInfoReporter) {
        for (elementPair in elementPairs) {
            elementPair.configElement.trigger?.scanInfo?.forEach {

                // optString returns the given fallback when the key is missing, so a missing key
                // never throws.
                val name = scanInfoJson.optString("name", "")
                val value = scanInfoJson.optString("value", "")

                // Uses exact string equality. For example, {"name":"x","value":"1"} matches only a
                // trigger whose varNameEquals is "x" and whose varValueEquals is "1".
                if (name == it.`when`.varNameEquals && value == it.`when`.varValueEquals) {

                    // The fallback text is used only inside the log message.
                    val elementId: String = elementPair.configElement.id ?: "{undefined}"
                    logger.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "ScanInfo triggered for element $elementId."))

                    val action = it.`when`
                    elementPair.overlayView?.also { overlayView ->

                        // attributes
                        when(action.applyDefaultAttributes) {
                            true -> elementPair.configElement.defaultAttributes?.also {
                                overlayView.updateAttributes(context, it, logger)
                            }
                            false -> action.applyAttributesInstead?.also {
                                overlayView.updateAttributes(context, it, logger)
                            }
                            else -> {}
                        }

                        // content
                        when(action.applyDefaultContent) {
                            true -> elementPair.configElement.defaultContent?.also {
                                // The view is repositioned only when updateContent returns true
                                // and a view holder exists.
                                if (overlayView.updateContent(context, it, logger)) {
                                    overlayView.overlayViewHolder?.also { viewHolder ->
                                        layout.requestOverlayViewPositioning(overlayView, viewHolder)
                                    }
                                }
                            }
                            false -> action.applyContentInstead?.also {
                                if (overlayView.updateContent(context, it, logger)) {
                                    overlayView.overlayViewHolder?.also { viewHolder ->
                                        layout.requestOverlayViewPositioning(overlayView, viewHolder)
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Works like applyScanInfoTriggers but matches an integer code instead of a name and value
     * pair.
     */
    private fun applyRunSkippedTriggers(runSkippedJson: JSONObject, logger: UIFeedbackOverlayInfoReporter) {
        for (elementPair in elementPairs) {
            elementPair.configElement.trigger?.runSkipped?.forEach {

                // A missing "code" key reads as 0. For example, {"code":3} matches a trigger whose
                // codeEquals is 3.
                val skipReason = runSkippedJson.optInt("code", 0)

                if (skipReason == it.`when`.codeEquals) {
                    val elementId: String = elementPair.configElement.id ?: "{undefined}"
                    logger.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Info, "RunSkipped triggered for element $elementId."))

                    val action = it.`when`
                    elementPair.overlayView?.also { overlayView ->

                        // attributes
                        when(action.applyDefaultAttributes) {
                            true -> elementPair.configElement.defaultAttributes?.also{
                                overlayView.updateAttributes(context, it, logger)
                            }
                            false -> action.applyAttributesInstead?.also {
                                overlayView.updateAttributes(context, it, logger)
                            }
                            else -> {}
                        }

                        // content
                        when(action.applyDefaultContent) {
                            true -> elementPair.configElement.defaultContent?.also {
                                if (overlayView.updateContent(context, it, logger)) {
                                    overlayView.overlayViewHolder?.also { viewHolder ->
                                        layout.requestOverlayViewPositioning(overlayView, viewHolder)
                                    }
                                }
                            }
                            false -> action.applyContentInstead?.also {
                                if (overlayView.updateContent(context, it, logger)) {
                                    overlayView.overlayViewHolder?.also { viewHolder ->
                                        layout.requestOverlayViewPositioning(overlayView, viewHolder)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Start overlays clearing timer.
     */
    fun start() {
        // The guard keeps repeated start() calls from creating a second timer.
        if (!isStarted) {
            Timer().apply {
                clearTimer = this
                clearTask = object : TimerTask() {
                    override fun run() {
                        // Runs on the timer's thread; removeExpired itself posts the view work to
                        // the main thread.
                        removeExpired()
                    }
                }
                clearTask?.also { task ->
                    scheduleAtFixedRate(task, clearTimeoutMills, clearTimeoutMills)
                }
            }
        }
        // Set after scheduling, so the post methods start accepting events from here on.
        isStarted = true
    }


    /**
     * Stop overlays clearing timer and wipe all current overlays.
     */
    fun stop() {
        // Stopping cancels the task and ends the timer's thread; calling stop while not started
        // does nothing besides leaving the flag false.
        if (isStarted) {
            // The reset is only posted, so it runs on the main thread after this call returns. A
            // removeExpired already queued may still run before it.
            resetOverlay()
            clearTask?.cancel()
            // A cancelled Timer cannot be rescheduled, which is why start() always creates a new
            // one.
            clearTimer?.cancel()
        }
        isStarted = false
    }


    /**
     * Check all overlays and hide those that have expired.
     */
    fun removeExpired() {
        // Runs on the main thread. Expired views are hidden but stay in the layout and in their
        // pairs, so a later cutout update can reposition and reuse them.
        uiHandler.post {
            elementPairs.forEach { elementPair ->
                elementPair.overlayView?.also { overlay ->
                    if(overlay.shouldBeRemoved()) {
                        overlay.overlayViewHolder?.setVisibility(false)
                    }
                }
            }
        }
    }


    /**
     * Remove all overlays from layout
     */
    fun resetOverlay() {
        // Removes each view from the layout and clears its pair. Later cutout updates rebuild
        // views only for CUTOUT elements; elements without an overlay config are not recreated
        // here.
        uiHandler.post {
            elementPairs.forEach { elementPair ->
                elementPair.overlayView?.overlayViewHolder?.also {
                    it.view?.also{ view -> layout.removeView(view) }
                }
                elementPair.overlayView = null
            }
        }
    }


    /**
     * Post cutout rect for further processing action
     */
    fun postCutoutChange(visibility: Boolean, cutoutRect: CutoutRect?, uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {
        // Events arriving while stopped are dropped. Otherwise the update and its report run
        // together on the main thread with a fresh reporter.
        if (isStarted) {
            uiHandler.post {
                val logger = UIFeedbackOverlayInfoReporter()
                updateCutoutOverlays(visibility, cutoutRect, logger)
                logger.toJson()?.also { report -> uiFeedbackInfoReceivedEvent?.eventReceived(report) }
            }
        }
    }


    /**
     * Post ScanInfo for further processing action
     */
    fun postScanInfo(scanInfoJson: JSONObject, uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {
        // Unlike postCutoutChange, this applies the triggers and reports synchronously on the
        // calling thread.
        if (isStarted) {
            val logger = UIFeedbackOverlayInfoReporter()
            applyScanInfoTriggers(scanInfoJson, logger)
            logger.toJson()?.also { report -> uiFeedbackInfoReceivedEvent?.eventReceived(report) }
        }
    }


    /**
     * Post RunSkipped ScanInfo for further processing action
     */
    fun postRunSkipped(runSkippedJson: JSONObject, uiFeedbackInfoReceivedEvent: Event<JSONObject>?) {
        // Runs synchronously on the calling thread, using a fresh reporter for each call.
        if (isStarted) {
            val logger = UIFeedbackOverlayInfoReporter()
            applyRunSkippedTriggers(runSkippedJson, logger)
            logger.toJson()?.also { report -> uiFeedbackInfoReceivedEvent?.eventReceived(report) }
        }
    }
}
