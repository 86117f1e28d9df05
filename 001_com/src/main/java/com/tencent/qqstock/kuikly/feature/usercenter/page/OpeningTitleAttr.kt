/*
 * Styles the opening-section title with the same size, weight and colour as the bound-accounts
 * title.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

/**
 * “开户中”标题文本的属性 DSL。
 */
internal class OpeningTitleAttr(private val page: BrokerAccountPage) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // The count is page.openingList.size when this runs; with two entries the text reads
        // 开户中(2).
        attr.text("开户中(${page.openingList.size})")
        attr.fontSize(page.scaleIntLimitedGear5(17))
        attr.fontWeight500()
        attr.color(page.theme.heavyGray)
    }
}
