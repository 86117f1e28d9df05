/*
 * Builds the net inflow row. It applies the row attributes first, then adds the label text and
 * then the value text, so the label lands at the start and the value at the end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun HKHistoryView.NetInflowRow(): DivView.() -> Unit {
    return {
        attr(NetInflowRowAttr())
        addText { NetInflowLabel()(this) }
        addText { NetInflowValue()(this) }
    }
}
