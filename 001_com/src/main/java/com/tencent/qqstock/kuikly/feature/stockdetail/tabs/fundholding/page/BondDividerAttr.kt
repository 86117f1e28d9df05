/*
 * Sets a bond divider's style: a height of 6 passed through the page's density scaling, filled
 * with the theme's lightDivider2 color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 添加分割线
internal class BondDividerAttr(private val page: QSStockDetailFundHoldingTabPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // 设置高度
        attr.height(page.scaleForDensity(6f))
        
        // 设置背景颜色
        attr.backgroundColor(page.theme.lightDivider2)
    }
}
