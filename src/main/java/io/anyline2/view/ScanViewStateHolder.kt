/*
 * Saves a view plugin's event listeners and its started flag, and later puts them back.
 * `saveState` takes the snapshot: the constructor keeps one holder for each listener that is
 * non-null at that moment, and each holder records the plugin id and the listener reference.
 * `restoreState` writes those references onto a plugin with the same id. After that it starts the
 * scan view if the saved plugin was started.
 */
package io.anyline2.view

import io.anyline2.Event
import io.anyline2.ScanResult
import io.anyline2.viewplugin.ViewPluginBase
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from `saveState`.
 */
class ScanViewStateHolder private constructor(viewPluginBase: ViewPluginBase?) {

    /**
     * This is read once, at snapshot time. A null plugin gives `false`, so `restoreState` then
     * never calls `start`.
     */
    private var started: Boolean = viewPluginBase?.isStarted ?: false
    private val eventStateHolders: ArrayList<EventStateHolder<*>> = ArrayList()

    /**
     * Null listeners are skipped, so at most seven holders exist. On restore, any event that had
     * no listener when saved keeps whatever the target plugin already has.
     */
    init {
        viewPluginBase?.let {
            if (it.errorReceived != null) {
                eventStateHolders.add(EventStateHolder.ErrorReceivedEventStateHolder(it))
            }
            if (it.visualFeedbackReceived != null) {
                eventStateHolders.add(EventStateHolder.VisualFeedbackEventStateHolder(it))
            }
            if (it.scanInfoReceived != null) {
                eventStateHolders.add(EventStateHolder.ScanInfoEventStateHolder(it))
            }
            if (it.runSkippedReceived != null) {
                eventStateHolders.add(EventStateHolder.RunSkippedEventStateHolder(it))
            }
            if (it.resultReceived != null) {
                eventStateHolders.add(EventStateHolder.ResultReceivedEventStateHolder(it))
            }
            if (it.resultsReceived != null) {
                eventStateHolders.add(EventStateHolder.ResultsReceivedEventStateHolder(it))
            }
            if (it.uiFeedbackInfoReceived != null) {
                eventStateHolders.add(EventStateHolder.UIFeedbackInfoEventStateHolder(it))
            }
        }
    }

    /**
     * Only holders whose stored id equals `viewPluginBase.id()` are applied. With a different id,
     * no listener is copied, but the scan view is still started if `started` is true. Listeners
     * are restored before `start`, so they are in place when scanning begins.
     */
    fun restoreState(scanView: ScanView, viewPluginBase: ViewPluginBase) {
        eventStateHolders.forEach {
            if (it.viewPluginId == viewPluginBase.id()) {
                it.restoreEventState(viewPluginBase)
            }
        }

        if (started) {
            scanView.start()
        }
    }

    /**
     * Holds the plugin id and the listener reference read when the holder is built.
     * `viewPluginEvent` is a `var`, so code holding the snapshot can change what gets restored.
     */
    sealed class EventStateHolder<T>(val viewPluginId: String, var viewPluginEvent: Event<T>?) {
        abstract fun restoreEventState(viewPluginBase: ViewPluginBase)

        /**
         * Each subclass below reads one event property of the plugin in its constructor and writes
         * the same property back in `restoreEventState`. They differ only in the property and the
         * event payload type.
         */
        class ErrorReceivedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(
                viewPluginBase.id(),
                viewPluginBase.errorReceived
            ) {

            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.errorReceived = viewPluginEvent
            }
        }

        class VisualFeedbackEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(
                viewPluginBase.id(),
                viewPluginBase.visualFeedbackReceived
            ) {

            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.visualFeedbackReceived = viewPluginEvent
            }
        }

        class ScanInfoEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(
                viewPluginBase.id(),
                viewPluginBase.scanInfoReceived
            ) {

            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.scanInfoReceived = viewPluginEvent
            }
        }

        class RunSkippedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(
                viewPluginBase.id(),
                viewPluginBase.runSkippedReceived
            ) {

            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.runSkippedReceived = viewPluginEvent
            }
        }

        class ResultReceivedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<ScanResult>(
                viewPluginBase.id(),
                viewPluginBase.resultReceived
            ) {

            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.resultReceived = viewPluginEvent
            }
        }

        class ResultsReceivedEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<List<ScanResult>>(
                viewPluginBase.id(),
                viewPluginBase.resultsReceived
            ) {

            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.resultsReceived = viewPluginEvent
            }
        }

        class UIFeedbackInfoEventStateHolder(viewPluginBase: ViewPluginBase) :
            EventStateHolder<JSONObject>(
                viewPluginBase.id(),
                viewPluginBase.uiFeedbackInfoReceived
            ) {

            override fun restoreEventState(viewPluginBase: ViewPluginBase) {
                viewPluginBase.uiFeedbackInfoReceived = viewPluginEvent
            }
        }
    }

    companion object {
        @JvmStatic
        @JvmName("saveState")
        internal fun saveState(viewPluginBase: ViewPluginBase?): ScanViewStateHolder {
            return ScanViewStateHolder(viewPluginBase)
        }
    }
}
