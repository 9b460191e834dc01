/*
 * Resolves a flash config's offsets and icon drawables, falling back to defaults, and converts the
 * config to and from org.json objects through the shared Moshi instance from JsonPojoProviderImpl.
 */
package io.anyline2.sdk.extension

import android.content.Context
import at.nineyards.anyline.R
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.anyline.plugin.config.FlashConfig
import io.anyline2.di.config.JsonPojoProviderImpl
import org.json.JSONObject

fun FlashConfig.offsetXInDp(): Int {
    // A missing offset gives 0 for that axis.
    return this.offset?.x ?: 0
}

fun FlashConfig.offsetYInDp(): Int {
    return this.offset?.y ?: 0
}

fun FlashConfig.imageOnId(context: Context): Int {
    return this.imageOn?.let {
        // getIdentifier searches the app's drawables and returns 0 when no name matches; the
        // bundled default icon is used only when no name is set. The two other icon getters follow
        // the same rule.
        context.resources.getIdentifier(
            /* name = */ it,
            /* defType = */ "drawable",
            /* defPackage = */ context.packageName
        )
    } ?: R.drawable.flash_icon
}

fun FlashConfig.imageOffId(context: Context): Int {
    return this.imageOff?.let {
        context.resources.getIdentifier(
            /* name = */ it,
            /* defType = */ "drawable",
            /* defPackage = */ context.packageName
        )
    } ?: R.drawable.flash_icon_off

}

fun FlashConfig.imageAutoId(context: Context): Int {
    return this.imageAuto?.let {
        context.resources.getIdentifier(
            /* name = */ it,
            /* defType = */ "drawable",
            /* defPackage = */ context.packageName
        )
    } ?: R.drawable.flash_icon_auto
}

internal fun getFlashConfigFromJsonObject(jsonConfig: JSONObject): FlashConfig? {
    val moshi : Moshi = JsonPojoProviderImpl.moshi
    val adapter : JsonAdapter<FlashConfig> = moshi.adapter(FlashConfig::class.java)

    // The object goes through its string form because the adapter reads JSON text.
    return adapter.fromJson(jsonConfig.toString())
}

internal fun FlashConfig.toJsonObject() : JSONObject {
    val moshi : Moshi = JsonPojoProviderImpl.moshi
    val adapter : JsonAdapter<FlashConfig> = moshi.adapter(FlashConfig::class.java)

    return JSONObject(adapter.toJson(this))
}
