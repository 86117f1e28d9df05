/*
 * Builds the main net inflow row. It applies the row attributes first, then adds the label text
 * and then the value text, so space-between places the label at the start and the value at the
 * end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun HKHistoryView.MainNetInflowRow(): DivView.() -> Unit {
    return {
        attr(MainNetInflowRowAttr())
        addText { MainNetInflowLabel()(this) }
        addText { MainNetInflowValue()(this) }
    }
}
