/*
 * Stateless singleton, so every bid rate column shares one instance; its flex weight of 39 counts
 * only relative to the sibling columns' weights.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 档 1 成交率列：flex 39，列向右。
 */
internal object FenjiaLevel1BidRateColumnStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexEnd()
    }
}
