/*
 * Styles the add-reminder title: fixed label text, an 18 font size passed through the page's
 * scaleLimitedGear5, semibold weight and the theme's white color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

// 添加提醒标题属性
internal class PriceTipsTitleAttr(
    private val page: QSStockTipsSettingPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(" 添加价格提醒")

        attr.fontSize(page.scaleLimitedGear5(18F))

        attr.fontWeightSemiBold()

        attr.color(page.theme.white)
    }
}
