/*
 * Pairs an Android view with its UI feedback element config and turns only the config into a
 * JSONObject.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.view.View
import com.squareup.moshi.JsonAdapter
import io.anyline.plugin.config.UIFeedbackElementConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import org.json.JSONObject

data class UIFeedbackOverlayViewElementEventContent(
    val view: View,
    val element: UIFeedbackElementConfig
) {

    // Serializes the element config with the shared Moshi adapter
    fun toJson(): JSONObject {
        // The adapter is looked up on each call, not kept in this class.
        val adapter: JsonAdapter<UIFeedbackElementConfig> = JsonAdapterLookup.adapterFor(
            JsonPojoProviderImpl,
            UIFeedbackElementConfig::class.java)
        // Moshi's JSON text is parsed again into a JSONObject, which throws JSONException if that
        // text is not an object.
        return JSONObject(adapter.toJson(element))
    }
}
