package io.anyline2.reporting

/** Whether a network with internet is available. */
enum class ConnectionState {
    /**
     * Off whenever no network with internet is available.
     */
    On,
    Off
}
