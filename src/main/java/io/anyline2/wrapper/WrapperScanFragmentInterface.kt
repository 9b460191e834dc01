/*
 * Internal callback contract for receiving changed scan view configuration options.
 */
package io.anyline2.wrapper

import io.anyline.wrapper.config.WrapperSessionScanViewConfigOptions

internal interface WrapperScanFragmentInterface {

    /**
     * The options argument is nullable, so implementers must handle a null value.
     */
    fun onScanViewConfigOptionsChanged(scanViewConfigOptionsNullable: WrapperSessionScanViewConfigOptions?)

}
