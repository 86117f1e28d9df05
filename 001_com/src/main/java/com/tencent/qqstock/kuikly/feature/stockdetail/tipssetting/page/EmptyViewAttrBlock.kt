/*
 * Makes the empty-state view take the free space with flex_2(1f), center its children on both axes
 * and paint the theme background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr

internal class EmptyViewAttrBlock(
    private val page: QSStockTipsSettingPage
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex_2(1f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.backgroundColor_2(page.theme.background)
    }
}
