/*
 * Lays placeholder children out in a row centered along it, with 20f margins above and below, as
 * one shared stateless object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object USBriefStockHolderView_body_1_1_8_1_9_1_1 : Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.marginTop(20f)
        attr.marginBottom(20f)
    }
}
