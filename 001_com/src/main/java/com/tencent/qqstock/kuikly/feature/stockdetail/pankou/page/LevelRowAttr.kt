/*
 * Gives the row 80 flex shares and lays out its children horizontally, centred on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object LevelRowAttr : Function1<DivAttr, Unit> {

    override fun invoke(p1: DivAttr) {
        p1.flex(80f)
        p1.flexDirectionRow()
        p1.alignItemsCenter()
        p1.justifyContentCenter()
    }
}
