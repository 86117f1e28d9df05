/*
 * Applies ImageAttrConfig to an image view, a thin step between the block builder and the image
 * attributes.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.ImageView

internal class ImageViewConfig(
    private val ctx: NormalPageView
) : Function1<ImageView, Unit> {
    
    
    override fun invoke(it: ImageView) {
        with(it) {
            it.attr(ImageAttrConfig(ctx))
        }
    }
}
