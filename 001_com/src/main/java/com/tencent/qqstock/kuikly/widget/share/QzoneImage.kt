/*
 * Applies icon attributes built from ctx to the column's ImageView.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.ImageView

internal class QzoneImage(private val ctx: QSShareView) : (ImageView) -> Unit {
    override operator fun invoke(imageView: ImageView) {
        imageView.attr(QzoneImageAttr(ctx))
    }
}
