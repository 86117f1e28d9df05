/*
 * Gives the info row a density-scaled height of 52 and a left padding of 15, and centers its text
 * along the main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LockScreenInfoRowAttr (
    private val page: QSStockDetailTipsConfigPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(page.scaleForDensity(52f))
        attr.justifyContentCenter()
        attr.paddingLeft(page.scaleForDensity(15f))
    }
}
