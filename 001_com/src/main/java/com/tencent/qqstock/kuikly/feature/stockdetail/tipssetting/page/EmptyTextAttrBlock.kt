package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.a
import com.tencent.qqstock.kuikly.base.screen.g

/**
 * Empty text attributes.
 */
internal class EmptyTextAttrBlock(
    private val page: QSStockTipsSettingPage
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // The top margin is the only gap, because EmptyContentLayoutAttr sets no spacing between
        // its children.
        attr.marginTop(page.a(16f))
        attr.text("暂无数据")
        attr.fontSize(page.g(15f))
        attr.color(page.theme.lightGray)
    }
}
