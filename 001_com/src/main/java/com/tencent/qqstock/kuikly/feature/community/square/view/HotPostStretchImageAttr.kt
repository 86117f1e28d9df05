/*
 * Makes an image stretch to fill its box, reused as one stateless object.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageAttr

internal object HotPostStretchImageAttr : (ImageAttr) -> Unit {
    override fun invoke(image: ImageAttr) {
        image.resizeStretch()
    }
}
