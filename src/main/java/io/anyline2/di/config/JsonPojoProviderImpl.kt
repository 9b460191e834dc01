/*
 * Converts between org.json objects and typed classes by passing their JSON text through one Moshi
 * instance, which is built on first use.
 */
package io.anyline2.di.config

import com.squareup.moshi.Moshi
import org.json.JSONObject
import kotlin.Lazy

internal object JsonPojoProviderImpl {

    private val moshiLazy: Lazy<Moshi> = lazy { Moshi.Builder().build() }

    @JvmStatic
    inline fun <reified T> fromJson(json: JSONObject): T? {
        // T::class.java erases generic arguments, so the adapter is chosen by the raw class only.
        val jsonAdapter = moshi.adapter(T::class.java)
        return jsonAdapter.fromJson(json.toString())
    }

    @JvmStatic
    inline fun <reified T> toJson(instance: T): JSONObject {
        val jsonAdapter = moshi.adapter(T::class.java)
        val json = jsonAdapter.toJson(instance)

        return JSONObject(json)
    }

    val moshi: Moshi
        get() = moshiLazy.value
}
