/*
 * Sets the fixed no-price-data message at a 14 size scaled for the view, in the theme's light
 * gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 无数据文本属性
 */
internal class NoDataTextAttrBlock(
    private val page: FenJiaDetailPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("暂无分价数据")
        attr.fontSize(page.scaleForView(14f))
        attr.color(page.theme.lightGray)
    }
}
