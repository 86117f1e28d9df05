/*
 * Builds one price row. It applies the row attributes first, then adds the label text and then the
 * value text, so the label sits at the row's start and the value at its end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal fun HKHistoryView.CurrentPriceRow(): DivView.() -> Unit {
    return {
        attr(CurrentPriceRowAttr())
        addText { CurrentPriceLabel()(this) }
        addText { CurrentPriceValue()(this) }
    }
}
