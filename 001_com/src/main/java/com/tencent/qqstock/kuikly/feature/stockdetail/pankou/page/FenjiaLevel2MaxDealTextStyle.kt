/*
 * Shows the page's fenjiaLevel2MaxDealStr at page-scaled size 13; the text is read from the page,
 * not from an item, each time the block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 档 2 最大成交文本。
 */
internal class FenjiaLevel2MaxDealTextStyle(
    private val page: FenJiaDaDanPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(page.fenjiaLevel2MaxDealStr)
        attr.fontSize(page.scaleForView(13f))
        attr.color(Color.g())
    }
}
