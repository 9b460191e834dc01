package io.anyline2.wrapper

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

/** Collects scan-start events and re-builds the scan view config. */
internal class ScanStartCollector(
    private val container: WrapperScanContainer,
    private val fragment: WrapperScanFragment
) {
    /** Collects the scan-start params flow and rebuilds the scan view config on each update. */
    suspend fun collect() {
        // flowWithLifecycle collects only while the fragment is at least STARTED, and
        // collectLatest cancels an unfinished rebuild when newer params arrive, so only the latest
        // request is applied.
        container.scanStartRequestParamsSharedFlow.flowWithLifecycle(fragment.lifecycle)
            .collectLatest { scanStartParams ->
                fragment.updateViewConfigWithScanViewConfig(scanStartParams)
            }
    }
}
