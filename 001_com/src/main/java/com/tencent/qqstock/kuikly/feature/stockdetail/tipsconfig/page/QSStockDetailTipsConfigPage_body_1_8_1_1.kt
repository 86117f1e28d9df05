/*
 * Shared stateless attribute block. It lets a div grow into free space and centres its children on
 * both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr

internal object QSStockDetailTipsConfigPage_body_1_8_1_1 : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flex(1F)
        p1.justifyContentCenter()
        p1.alignItemsCenter()
    }
}
