/*
 * Styles the retry caption "加载失败，点击重试" (load failed, tap to retry) at font size 14, passed through
 * scaleLimitedGear5. It uses the theme's primary color, which sets it apart from the gray
 * captions.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class RetryTextAttrBlock(
    private val page: QSStockTipsSettingPage,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("加载失败，点击重试")
        attr.fontSize(page.scaleLimitedGear5(14f))
        attr.color(page.theme.primary)
    }
}
