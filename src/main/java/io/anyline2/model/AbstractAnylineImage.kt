/*
 * Holds the sizes, orientation, flip flags and pixel content of an image that each subclass turns
 * into an AnylineImage. The pixels come either as a byte array or as a ByteBuffer, and `data`
 * gives both back as a ByteArray. Subclasses set the fields through their protected setters. The
 * flip flags stay publicly writable.
 */
package io.anyline2.model

import io.anyline2.core.AnylineException
import io.anyline2.image.AnylineImage
import java.nio.ByteBuffer

abstract class AbstractAnylineImage : Cloneable {

    var targetWidth: Int = 0
        protected set
    var targetHeight: Int = 0
        protected set
    var originalWidth: Int = 0
        protected set
    var originalHeight: Int = 0
        protected set

    protected var content: InputContent? = null
    /**
     * For byte array content this returns the stored array itself, not a copy. For buffer content
     * each read builds a new array. It is null while no content is set.
     */
    val data: ByteArray?
        get() = when (content) {
            is InputContent.ByteArrayContent -> (content as InputContent.ByteArrayContent).data
            is InputContent.ByteBufferContent -> (content as InputContent.ByteBufferContent).toByteArray()
            null -> null
        }
    var isGrayOnly: Boolean = false
        protected set
    var targetOrientation: Int = 0
        protected set
    var format: Int = 0
        protected set
    var isLeftRightFlipped: Boolean = false
    var isTopBottomFlipped: Boolean = false

    @Throws(AnylineException::class)
    abstract fun toAnylineImage(): AnylineImage

    abstract fun cloneImage(): AbstractAnylineImage

    /**
     * The sealed class lets the `when` in `data` cover every case without an else branch.
     */
    protected sealed class InputContent {

        class ByteArrayContent(val data: ByteArray) : InputContent()

        class ByteBufferContent(val data: ByteBuffer) : InputContent() {

            /** Copies the whole buffer into a new ByteArray, working on a duplicate
             * so the original buffer's position and limit stay untouched. */
            fun toByteArray(): ByteArray {
                return data.duplicate().run {
                    clear()
                    ByteArray(remaining()).also { get(it) }
                }
            }
        }
    }
}
