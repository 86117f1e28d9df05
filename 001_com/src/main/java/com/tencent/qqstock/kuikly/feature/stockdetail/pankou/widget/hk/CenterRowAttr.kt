/*
 * Stateless row style that places children horizontally and centers them vertically, with the row
 * stretched across its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal object CenterRowAttr : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.flexDirectionRow()
        t.alignItemsCenter()
        t.alignSelfStretch()
    }
}
