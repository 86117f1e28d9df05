/*
 * Kept identical to FenjiaLevel1BidRateColumnStyle; change both together so the two level 1
 * columns keep matching size and alignment.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 一档占比列：flex 39，纵向排列并右对齐。
 */
internal object FenjiaLevel1ProportionRowStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexEnd()
    }
}
