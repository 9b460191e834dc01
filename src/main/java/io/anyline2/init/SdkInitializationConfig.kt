/*
 * Bundles initialization parameters with the strategy to apply, which defaults to SyncManual when
 * omitted.
 */
package io.anyline2.init

class SdkInitializationConfig(
    @get:JvmName("sdkInitializationParameters")
    val sdkInitializationParameters: SdkInitializationParameters,
    @get:JvmName("sdkInitializationStrategy")
    val sdkInitializationStrategy: SdkInitializationStrategy = SdkInitializationStrategy.SyncManual,
)
