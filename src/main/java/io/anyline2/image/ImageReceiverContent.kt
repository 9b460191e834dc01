/*
 * Pairs an Anyline image with the receiver configuration it was delivered with.
 */
package io.anyline2.image

import io.anyline2.camera.ImageReceiverConfig

internal data class ImageReceiverContent(
    @get:JvmName("anylineImage")
    val anylineImage: AnylineImage,
    @get:JvmName("imageReceiverConfig")
    val imageReceiverConfig: ImageReceiverConfig,
)
