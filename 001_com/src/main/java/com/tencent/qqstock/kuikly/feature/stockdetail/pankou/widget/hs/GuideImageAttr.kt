/*
 * Pins the guide background image to all four parent edges, loads it by file name from the theme's
 * skin assets, and stretches it to fill the area.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.ImageAttr

/**
 * 引导背景图样式：铺满容器 + resize stretch + lv2_all_hq_unopen_bg.gif。
 */
internal class GuideImageAttr(private val owner: Lv2PankouModuleView) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.positionAbsolute()
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)

        attr.src(owner.theme.commonSkinImageAssert("lv2_all_hq_unopen_bg.gif"))
        attr.resizeStretch()
    }
}
