package io.anyline2.init

import io.anyline2.reporting.NetworkSimpleResult
import kotlin.jvm.internal.Ref

/** Stores the received [NetworkSimpleResult] in the given reference. */
internal class NetworkResultCapture(
    private val resultRef: Ref.ObjectRef<NetworkSimpleResult>
) : (NetworkSimpleResult) -> Unit {

    /**
     * Each call replaces the stored result, so the reference holds only the latest one received.
     */
    override fun invoke(networkResult: NetworkSimpleResult) {
        resultRef.element = networkResult
    }
}
