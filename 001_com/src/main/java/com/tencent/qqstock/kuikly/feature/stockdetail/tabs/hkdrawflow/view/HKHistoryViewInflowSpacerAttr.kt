/*
 * Sets flex 1 so that, inside a row, this view absorbs all width not taken by its fixed-size
 * siblings.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr

/** 间隔属性：撑开左右两组（弹性占位）{ "flex": 1 } */
internal object HKHistoryViewInflowSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
