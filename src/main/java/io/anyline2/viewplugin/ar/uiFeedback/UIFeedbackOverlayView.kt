/*
 * Drives one configured UI feedback element, which is a text view, an image view, or a sound with
 * no view. The init block builds the view for the element type and wraps it in a
 * UIFeedbackElementOverlayViewHolder. It then applies the configured default attributes and
 * content through the same update methods used later. updateContent decides, by expiry and
 * priority, whether new content replaces the current one, and records the time and the content it
 * applied; shouldBeRemoved reads those same two fields. updateAttributes restyles the existing
 * view and does nothing for sound elements.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.anyline.plugin.config.UIFeedbackElementAttributesConfig
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline.plugin.config.UIFeedbackElementContentConfig
import io.anyline2.sdk.extension.XAnchor
import io.anyline2.sdk.extension.YAnchor
import io.anyline2.sdk.extension.getAnchorOrDefault
import io.anyline2.sdk.extension.getXAnchor
import io.anyline2.sdk.extension.getYAnchor
import io.anyline2.util.SoundUtil
import io.anyline2.viewplugin.ar.BaseOverlayView
import io.anyline2.viewplugin.ar.BaseVisibleOverlay
import java.io.IOException

/**
 * @suppress
 */
class UIFeedbackOverlayView(
    context: Context,
    visibleOverlay: BaseVisibleOverlay?,
    uiConfigElement: UIFeedbackElementConfig,
    reporter: UIFeedbackOverlayInfoReporter
) : BaseOverlayView(visibleOverlay) {
    /**
     * Created in init for every element type; for sound elements its view is null.
     */
    var overlayViewHolder: UIFeedbackElementOverlayViewHolder? = null
    private val elementConfig = uiConfigElement
    /**
     * Initialised only for SOUND elements; updateContent reaches it only after checking the
     * element type.
     */
    private lateinit var soundUtil: SoundUtil
    /**
     * Time the current content was applied; together with lastContent.durationMills it marks when
     * that content expires.
     */
    private var lastUpdateTime = System.currentTimeMillis()
    /**
     * Content last applied; null until the first accepted update, and shouldBeRemoved treats null
     * as removable.
     */
    internal var lastContent: UIFeedbackElementContentConfig? = null

    /**
     * Update the overlay content if valid.
     *
     * @param context            an Android Context
     * @param newElementContent  [UIFeedbackElementContentConfig] new content to update to.
     * @param reporter           [UIFeedbackOverlayInfoReporter] reporter for reporting errors.
     */
    fun updateContent(context: Context,
                      newElementContent: UIFeedbackElementContentConfig,
                      reporter : UIFeedbackOverlayInfoReporter): Boolean {
        // apply new content if there is no previous content, the previous content has expired,
        // or the new content has same or higher priority
        var skipScaling = false
        val currentContent = lastContent
        // Lower priorityLevel numbers outrank higher ones, and ties are accepted. With an
        // unexpired current priority of 2, new content at 1 or 2 is applied and content at 3 is
        // dropped. A durationMills of 0 never expires, so only priority can replace that content.
        if (currentContent == null ||
            (currentContent.durationMills > 0 &&
                    currentContent.durationMills + lastUpdateTime <= System.currentTimeMillis()) ||
            newElementContent.priorityLevel.toInt() <= currentContent.priorityLevel.toInt()
        ) {
            // for Text element type, send message to TextView in overlay view
            // for Image element type, send resource name to ImageView in overlay view
            // for Sound element type, play the audio
            overlayViewHolder?.let { holder ->
                holder.view?.let {
                    // The elvis branch below runs when there is no holder or the holder has no
                    // view, which is how sound elements are reached.
                    skipScaling = holder.updateViewContent(context, newElementContent, reporter)
                }
            } ?: run {
                // The type check guards the lateinit soundUtil, which only SOUND elements
                // initialise.
                if (elementConfig.contentType == UIFeedbackElementConfig.ElementType.SOUND) {
                    if (newElementContent.contentValue.isNotEmpty()) {
                        // Loading is skipped when the same sound name is set again, so a repeated
                        // sound keeps whatever durationMills its new content already carries.
                        if (newElementContent.contentValue != lastContent?.contentValue) {
                            try {
                                val audio =
                                    soundUtil.loadSoundFromAssets(newElementContent.contentValue)
                                // A zero duration is overwritten on the passed content object with
                                // the loaded sound's duration, so the content then expires after
                                // that time.
                                if (newElementContent.durationMills == 0) {
                                    newElementContent.durationMills =
                                        audio.soundDuration
                                }
                            } catch (ex: IOException) {
                                reporter.reportMessage(UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Warning,"Sound not found for resource ${newElementContent.contentValue}."))
                            }
                        }
                        // Playback is attempted even if loading failed above; an
                        // IllegalArgumentException from playSound is ignored.
                        try {
                            soundUtil.playSound(newElementContent.contentValue)
                        } catch (ex: IllegalArgumentException) {
                        }

                    }
                }
            }

            // Recorded for every accepted update, including sound-only updates and ones whose
            // image failed to load, so expiry restarts from now.
            lastUpdateTime = System.currentTimeMillis()
            lastContent = newElementContent
        }
        return skipScaling
    }

    /**
     * Update the overlay attributes.
     *
     * @param context          an Android Context object
     * @param customAttributes [UIFeedbackElementAttributesConfig] new attributes to update to.
     */
    fun updateAttributes(context: Context, customAttributes: UIFeedbackElementAttributesConfig, reporter: UIFeedbackOverlayInfoReporter) {
        // Does nothing when there is no holder view, which is the case for sound elements.
        overlayViewHolder?.view?.also { view ->
            when (view) {
                is TextView -> {
                    customAttributes.textAlignment?.also {
                        // Keeps the vertical gravity bits and replaces only the horizontal part;
                        // for example, a BOTTOM|CENTER_HORIZONTAL view given RIGHT becomes
                        // BOTTOM|END.
                        view.gravity = (view.gravity and Gravity.VERTICAL_GRAVITY_MASK) +
                                when (it) {
                                    UIFeedbackElementAttributesConfig.TextAlignment.RIGHT -> Gravity.END
                                    UIFeedbackElementAttributesConfig.TextAlignment.LEFT -> Gravity.START
                                    else -> Gravity.CENTER_HORIZONTAL
                                }
                    }
                    customAttributes.backgroundColor?.apply {
                        // Colours are stored without the leading '#', so "FF0000" is parsed as
                        // "#FF0000"; a value parseColor cannot read makes it throw.
                        view.setBackgroundColor(Color.parseColor("#$this"))
                    }
                    customAttributes.textColor?.apply {
                        view.setTextColor(Color.parseColor("#$this"))
                    }
                }

                is ImageView -> {
                    // Any configured scale type other than the three mapped here falls back to
                    // FIT_CENTER.
                    customAttributes.imageScaleType?.also {
                        view.scaleType = when (it) {
                            UIFeedbackElementAttributesConfig.ImageScaleType.CENTER -> ImageView.ScaleType.CENTER
                            UIFeedbackElementAttributesConfig.ImageScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
                            UIFeedbackElementAttributesConfig.ImageScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
                            else -> ImageView.ScaleType.FIT_CENTER
                        }
                    }
                    customAttributes.backgroundColor?.apply {
                        view.setBackgroundColor(Color.parseColor("#$this"))
                    }
                }

            }
        }
    }

    override fun shouldBeRemoved(): Boolean {
        // Removable when nothing has been applied yet, or when the current content has a positive
        // duration that has elapsed. For example, 1500 ms of content applied at time T is
        // removable from T+1500. A duration of 0 keeps the content indefinitely.
        return lastContent == null || (lastContent?.durationMills ?: 0) > 0 &&
                (lastContent?.durationMills ?: 0) + lastUpdateTime <= System.currentTimeMillis()
    }

    /**
     * Runs after the property initialisers above, so overlayViewHolder is still null and the run
     * block always executes.
     */
    init {
        // create the content view for the element type, then apply optional default attributes and content
        overlayViewHolder ?: run {
            var uiElementView: View? = null
            when (uiConfigElement.contentType) {
                UIFeedbackElementConfig.ElementType.TEXT -> {
                    uiElementView = TextView(context).also { textView ->
                        uiConfigElement.overlay?.also {
                            // Text is aligned towards the side opposite its anchor: a TOP anchor
                            // gives BOTTOM gravity, LEFT gives END, and anything else centres on
                            // that axis.
                            textView.gravity = when (getYAnchor(it.getAnchorOrDefault())) {
                                YAnchor.TOP -> Gravity.BOTTOM
                                YAnchor.BOTTOM -> Gravity.TOP
                                else -> Gravity.CENTER
                            } + when (getXAnchor(it.getAnchorOrDefault())) {
                                XAnchor.LEFT -> Gravity.END
                                XAnchor.RIGHT -> Gravity.START
                                else -> Gravity.CENTER_HORIZONTAL
                            }
                            // White text is set only when the element has an overlay config.
                            textView.setTextColor(Color.WHITE)
                        }

                    }
                }
                UIFeedbackElementConfig.ElementType.IMAGE -> {
                    uiElementView = ImageView(context).also { imageView ->
                        uiConfigElement.overlay?.apply {
                            // FIT_XY is only the initial scale type; an imageScaleType in the
                            // default attributes overrides it through updateAttributes below.
                            imageView.scaleType = ImageView.ScaleType.FIT_XY
                        }
                    }
                }
                UIFeedbackElementConfig.ElementType.SOUND -> {
                    // Sound elements get no view, so the holder below wraps null.
                    soundUtil = SoundUtil(context)
                }
                else -> {
                }
            }
            overlayViewHolder =
                UIFeedbackElementOverlayViewHolder(uiElementView, uiConfigElement.overlay)
            // Attributes are applied before content, and both go through the public update
            // methods, so default content gets the same sound loading and warning reports as later
            // updates.
            uiConfigElement.defaultAttributes?.apply {
                updateAttributes(context, this, reporter)
            }
            uiConfigElement.defaultContent?.apply {
                // lastContent is still null here, so the default content is always accepted.
                updateContent(context, this, reporter)
            }
        }
    }
}
