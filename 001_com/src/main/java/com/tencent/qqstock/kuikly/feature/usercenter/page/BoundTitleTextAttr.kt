/*
 * Styles the bound-accounts title text with size 17 via scaleIntLimitedGear5, weight 500 and the
 * theme's heavyGray colour.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5

/**
 * “全部可用账户”标题文本的属性 DSL。
 */
internal class BoundTitleTextAttr(private val page: BrokerAccountPage) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // The count is page.bindBrokers.size when this runs; with three bound brokers the text
        // reads 全部可用账户(3).
        attr.text("全部可用账户(${page.bindBrokers.size})")
        attr.fontSize(page.scaleIntLimitedGear5(17))
        attr.fontWeight500()
        attr.color(page.theme.heavyGray)
    }
}
