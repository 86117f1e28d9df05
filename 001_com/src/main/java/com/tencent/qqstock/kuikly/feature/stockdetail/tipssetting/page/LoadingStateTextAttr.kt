/*
 * Sets the fixed loading label, a 14 font size passed through the page's scaleLimitedGear5, and
 * the theme's lightGray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LoadingStateTextAttr(
    private val page: QSStockTipsSettingPage
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text(text = "加载中...")

        attr.fontSize(page.scaleLimitedGear5(14F))

        attr.color(page.theme.lightGray)
    }
}
