/*
 * Sets a video-set image's attributes from a themed skin asset, with a 45-by-45 size and an 8-unit
 * bottom margin. Each size is scaled by screen density through ctx, matching the icons of the
 * other operation cells.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * @description: 视频集图片attr
 **/
internal class VideoSetItemImageAttr(private val ctx: QSShareView) : (ImageAttr) -> Unit {

    override fun invoke(attr: ImageAttr) {
        attr.apply {
            a(ctx.theme.commonSkinImageAssert("other_video_set.png"))
            size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
            marginBottom(ctx.scaleForDensity(8f))
        }
    }
}
