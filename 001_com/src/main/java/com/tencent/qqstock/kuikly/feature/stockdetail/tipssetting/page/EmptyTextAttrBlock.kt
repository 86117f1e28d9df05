/*
 * Styles the empty-state caption "暂无数据" (no data). It has a top margin of 16 scaled by
 * scaleForDensity, a font size of 15 passed through scaleLimitedGear5, and the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * Empty text attributes.
 */
internal class EmptyTextAttrBlock(
    private val page: QSStockTipsSettingPage
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.marginTop(page.scaleForDensity(16f))
        attr.text("暂无数据")
        attr.fontSize(page.scaleLimitedGear5(15f))
        attr.color(page.theme.lightGray)
    }
}
