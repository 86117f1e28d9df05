/*
 * Makes the div fill free space and positions it relatively, which gives its absolutely positioned
 * children an anchor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr

internal object QSStockDetailTipsConfigPage_body_1_9_1_1 : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flex(1F)
        p1.positionRelative()
    }
}
