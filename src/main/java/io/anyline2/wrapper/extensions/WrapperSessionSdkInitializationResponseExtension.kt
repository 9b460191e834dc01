/*
 * Builds the wrapper's SDK initialization responses from SdkInitializationState and converts them
 * to and from JSONObject. The two state mappers fill a freshly constructed response object: the
 * not-initialized one copies an optional error, and the initialized one formats the expiry date as
 * text. The JSON pair serializes through the adapter looked up for the base response class, going
 * through string form in both directions.
 */
package io.anyline2.wrapper.extensions

import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponse
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponseInitialized
import io.anyline.wrapper.config.WrapperSessionSdkInitializationResponseNotInitialized
import io.anyline2.di.config.JsonPojoProviderImpl
import io.anyline2.di.uifeedback.JsonAdapterLookup
import io.anyline2.init.SdkInitializationState
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *
 * Returns a [WrapperSessionSdkInitializationResponseNotInitialized] from [SdkInitializationState.NotInitialized]
 *
 *
 */
fun SdkInitializationState.NotInitialized.toWrapperSessionSdkInitializationResponseNotInitialized(): WrapperSessionSdkInitializationResponseNotInitialized {
    val wrapperSessionSdkInitializationResponseNotInitialized =
        WrapperSessionSdkInitializationResponseNotInitialized()

    // When lastError is null, the field keeps whatever the no-argument constructor gave it;
    // otherwise it holds the error's toString text.
    lastError?.let {
        wrapperSessionSdkInitializationResponseNotInitialized.lastError = it.toString()
    }

    return wrapperSessionSdkInitializationResponseNotInitialized
}


/**
 *
 * Returns a [WrapperSessionSdkInitializationResponseInitialized] from [SdkInitializationState.Initialized]
 *
 *
 */

fun SdkInitializationState.Initialized.toWrapperSessionSdkInitializationResponseInitialized(): WrapperSessionSdkInitializationResponseInitialized {
    val wrapperSessionSdkInitializationResponseInitialized =
        WrapperSessionSdkInitializationResponseInitialized()

    // The pattern gives local time with milliseconds and no zone offset, in the form
    // year-month-dayThour:minute:second.millis. Locale.ROOT keeps the digits independent of the
    // device locale. Building a new SimpleDateFormat on each call avoids sharing that
    // non-thread-safe class.
    wrapperSessionSdkInitializationResponseInitialized.expiryDate = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        Locale.ROOT
    )
        .format(expiryDate)

    return wrapperSessionSdkInitializationResponseInitialized
}

/**
 *
 * Returns a [WrapperSessionSdkInitializationResponse] from a [JSONObject]
 *
 *
 */
fun getWrapperSessionSdkInitializationResponseFromJsonObject(jsonConfig: JSONObject): WrapperSessionSdkInitializationResponse? {
    // The lookup uses the base response class, so the adapter decides how a JSON object maps onto
    // it.
    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionSdkInitializationResponse::class.java)
    return adapter.fromJson(jsonConfig.toString())
}

/**
 *
 * Returns a [JSONObject] from  a [WrapperSessionSdkInitializationResponse]
 *
 *
 */
fun WrapperSessionSdkInitializationResponse.toJsonObject(): JSONObject {


    val adapter = JsonAdapterLookup.adapterFor(
        JsonPojoProviderImpl,
        WrapperSessionSdkInitializationResponse::class.java)
    // The adapter's toJson output is parsed again by JSONObject, so it must be a JSON object and
    // not an array or a bare value.
    return JSONObject(adapter.toJson(this))
}
