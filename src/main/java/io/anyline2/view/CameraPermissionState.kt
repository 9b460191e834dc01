/*
 * Models camera permission outcomes as a closed set of states, each fixing two flags; Unknown sets
 * neither flag.
 */
package io.anyline2.view

sealed class CameraPermissionState(
    @get:JvmName("considerAsSuccess") val considerAsSuccess: Boolean,
    @get:JvmName("considerAsFailure") val considerAsFailure: Boolean,
) {
    object Unknown : CameraPermissionState(considerAsSuccess = false, considerAsFailure = false)
    object Granted : CameraPermissionState(considerAsSuccess = true, considerAsFailure = false)
    object Denied : CameraPermissionState(considerAsSuccess = false, considerAsFailure = true)
    /**
     * Counts as success, not failure, even when an exception is attached.
     */
    data class NotRequestable(
        val exception: Exception?,
    ) : CameraPermissionState(considerAsSuccess = true, considerAsFailure = false)
}
