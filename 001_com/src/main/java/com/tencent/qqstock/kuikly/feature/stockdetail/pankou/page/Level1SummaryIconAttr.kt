/*
 * Shows the top image of the summary block from the named image file inside a density-scaled 76 by
 * 24 box.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Level1 摘要区 · 顶部图片属性
 */
internal class Level1SummaryIconAttr(val page: FenJiaDaDanPage) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.width(page.scaleForDensity(76f))
        attr.height(page.scaleForDensity(24f))
        attr.src(ImageUri.a("fenjia_dadan_summary_lv2_icon2.png"))
        // Contain mode fits the whole image inside the box and keeps its aspect ratio.
        attr.resizeContain()
    }
}
