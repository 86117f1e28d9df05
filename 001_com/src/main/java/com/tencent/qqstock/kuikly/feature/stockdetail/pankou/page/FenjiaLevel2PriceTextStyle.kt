/*
 * Shows item.bargainPrice as given, with no percent sign unlike the level 1 texts, at page-scaled
 * size 13 in the theme's heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.FenjiaItemData

/**
 * 档 2 价格文本。
 */
internal class FenjiaLevel2PriceTextStyle(
    private val item: FenjiaItemData,
    private val page: FenJiaDaDanPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(item.bargainPrice)
        attr.fontSize(page.scaleForView(13f))
        attr.color(page.theme.heavyGray)
    }
}
