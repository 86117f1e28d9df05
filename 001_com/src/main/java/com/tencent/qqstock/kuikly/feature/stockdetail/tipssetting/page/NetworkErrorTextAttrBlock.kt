/*
 * Styles the network error caption "网络异常" (network error) at font size 14, passed through
 * scaleLimitedGear5. It uses the theme's light gray, the same as the empty caption.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class NetworkErrorTextAttrBlock(
    private val page: QSStockTipsSettingPage,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("网络异常")
        attr.fontSize(page.scaleLimitedGear5(14f))
        attr.color(page.theme.lightGray)
    }
}
