/*
 * Styles the middle spacer view. It holds no state, so a single object instance is reused wherever
 * it is passed.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView

/** 中间弹性占位（flex:1，填充左右两组之间的空间） { "flex": 1 } */
internal object HKHistoryViewInflowSpacer : (DivView) -> Unit {
    override fun invoke(spacer: DivView) {
        spacer.attr(HKHistoryViewInflowSpacerAttr)
    }
}
