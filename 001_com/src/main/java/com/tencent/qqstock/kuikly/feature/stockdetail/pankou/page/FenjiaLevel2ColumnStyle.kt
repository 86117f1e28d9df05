/*
 * Left-aligned counterpart of the level 1 column styles with the same flex 39 weight;
 * FenjiaLevel2PriceColumn applies it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 档 2 价格列：flex 39，纵向排列并左对齐。
 */
internal object FenjiaLevel2ColumnStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
    }
}
