/*
 * Lays the lock screen section out as a column with a density-scaled top margin of 3, and sets no
 * background color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LockScreenColumnAttr (
    private val page: QSStockDetailTipsConfigPage
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.marginTop(page.scaleForDensity(3f))
    }
}
