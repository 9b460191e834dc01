package io.anyline2.di.uifeedback

import io.anyline.plugin.config.UIFeedbackPresetDefinitionConfig

/** Keeps the UI feedback presets that the app added. */
object UIFeedbackConfigPresetListProviderImpl : UIFeedbackConfigPresetListProvider() {
    private val presets: MutableMap<String, UIFeedbackPresetDefinitionConfig> = mutableMapOf()

    /**
     * Returns the same mutable map every time, so a caller's edits change the presets for the
     * whole process.
     */
    override fun provideUIFeedbackConfigCustomPresetMap(): MutableMap<String, UIFeedbackPresetDefinitionConfig> = presets
}
