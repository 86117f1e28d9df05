/*
 * Sets the lock screen switch label at a gear-limited font size of 17 in heavy gray; flex 1 lets
 * it take the row's free width, so any later sibling sits at the right end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LockScreenSwitchTextAttr (
    private val page: QSStockDetailTipsConfigPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("手机锁屏盯盘")
        attr.fontSize(page.scaleLimitedGear5(17f))
        attr.color(page.theme.heavyGray)
        attr.flex(1f)
    }
}
