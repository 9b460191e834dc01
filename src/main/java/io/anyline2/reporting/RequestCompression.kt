package io.anyline2.reporting

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/**
 * Builds HTTP request payloads, gzipping them when the request headers ask for gzip.
 * A payload is either plain text or a compressed byte array, never both.
 */
object RequestCompression {

    sealed interface RequestPayload {
        /** Plain-text body, sent as-is. */
        @JvmInline value class Plain(val text: String) : RequestPayload

        /** Gzip-compressed body. */
        @JvmInline value class Gzipped(val bytes: ByteArray) : RequestPayload
    }

    const val CONTENT_ENCODING_HEADER = "Content-Encoding"
    const val GZIP = "gzip"

    /** Whether [headers] request gzip via a `Content-Encoding: gzip` entry (case-insensitive). */
    fun shouldGzip(headers: Map<String, String>?): Boolean =
        headers?.any { (key, value) ->
            key.equals(CONTENT_ENCODING_HEADER, ignoreCase = true) &&
                value.equals(GZIP, ignoreCase = true)
        } ?: false

    /**
     * An empty array still yields a valid, non-empty gzip stream made of header and trailer.
     */
    fun gzip(data: ByteArray): ByteArray {
        val output = ByteArrayOutputStream()
        // use closes the gzip stream before toByteArray runs; closing writes the gzip trailer, so
        // reading output inside the block would give a truncated stream.
        GZIPOutputStream(output).use { it.write(data) }
        return output.toByteArray()
    }

    /**
     * Any Exception from compression maps to null; errors that are not Exceptions still propagate.
     */
    fun gzipOrNull(data: ByteArray): ByteArray? = try {
        gzip(data)
    } catch (_: Exception) {
        null // compression failed — caller falls back to uncompressed
    }

    /** Removes every `Content-Encoding` header (case-insensitive) from [headers]. */
    fun stripContentEncoding(headers: MutableMap<String, String>?) {
        headers?.keys?.removeAll { it.equals(CONTENT_ENCODING_HEADER, ignoreCase = true) }
    }

    /**
     * Builds the request payload, gzipping when [headers] request it. [headers] is mutated:
     * the `Content-Encoding` header is removed if the body could not be compressed.
     */
    fun resolveBody(payload: String?, headers: MutableMap<String, String>?): RequestPayload? {
        // A null payload means no body; headers are left untouched.
        if (payload == null) return null
        if (!shouldGzip(headers)) return RequestPayload.Plain(payload)
        // Bytes are UTF-8, the encoding encodeToByteArray uses.
        val text = payload.encodeToByteArray()
        val compressed = gzipOrNull(text)
        return if (compressed != null) RequestPayload.Gzipped(compressed)
        else {
            // The body goes out uncompressed, so the header must go too or the receiver would try
            // to gunzip plain text.
            stripContentEncoding(headers)
            RequestPayload.Plain(payload)
        }
    }
}
