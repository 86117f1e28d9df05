/*
 * Gives each summary column an equal flex share (flex 1) of the row and lays its key, gap and
 * value out horizontally, centred.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

internal object SummaryColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
            flexDirectionRow()
            alignItemsCenter()
        }
    }
}
