/*
 * Extends the frame counter with a java.util.Timer. From onStart it calls each listed action on
 * that action's own period, starting immediately, and passes in the profiler. onStop cancels the
 * timer before freezing the stop time.
 */
package io.anyline2.plugin.profiler

import java.util.Timer
import java.util.TimerTask

class TimerFrameCounterScanPluginProfiler(
    timerMillisActionPairList: List<Pair<Long, TimerFrameCounterOnTimer>>
) : FrameCounterScanPluginProfiler() {

    private val timerActions = timerMillisActionPairList
    private var timer: Timer? = null

    override fun onStart() {
        super.onStart()
        Timer().let { timer ->
            timerActions.forEach { pair ->
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        pair.second.onTimer(this@TimerFrameCounterScanPluginProfiler)
                    }
                }, 0L, pair.first)
            }
            this.timer = timer
        }
    }

    override fun onStop() {
        timer?.cancel()
        timer = null
        super.onStop()
    }

    interface TimerFrameCounterOnTimer {
        fun onTimer(profiler: FrameCounterScanPluginProfiler)
    }
}
