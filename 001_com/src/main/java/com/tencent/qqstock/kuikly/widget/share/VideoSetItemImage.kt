/*
 * Configures an ImageView by handing all of its attributes to a VideoSetItemImageAttr built from
 * the same ctx, adding nothing of its own.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.ImageView

/**
 * @description: 视频集图片
 **/
internal class VideoSetItemImage(private val ctx: QSShareView) : (ImageView) -> Unit {

    override fun invoke(image: ImageView) {
        image.apply {
            attr(VideoSetItemImageAttr(ctx))
        }
    }
}
