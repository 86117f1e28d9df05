/*
 * Wraps GuideImageAttr as an ImageView block, building a new attr object from the owner on each
 * call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.ImageView

/**
 * 引导区背景图 ImageView 的属性 Block。
 */
internal class GuideImageBlock(private val owner: Lv2PankouModuleView) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(GuideImageAttr(owner))
    }
}
