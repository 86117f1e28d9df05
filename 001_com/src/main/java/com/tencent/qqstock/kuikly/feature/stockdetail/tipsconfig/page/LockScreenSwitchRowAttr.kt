/*
 * Lays the lock screen switch row out horizontally with its children centered vertically, a
 * density-scaled height of 50 and padding of 15 on both sides, on the content layer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LockScreenSwitchRowAttr (
    private val page: QSStockDetailTipsConfigPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.height(page.scaleForDensity(50f))
        attr.backgroundColor(page.theme.contentLayer)
        attr.paddingLeft(page.scaleForDensity(15f))
        attr.paddingRight(page.scaleForDensity(15f))
    }
}
