/*
 * Column layout that stacks children vertically, aligned to the end edge.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * Weight 39 relative to flex siblings.
 */
internal object FenjiaLevel2BidColumnAttr : ((DivAttr) -> Unit) by fun DivAttr.() {
    flex(39f)
    flexDirectionColumn()
    alignItemsFlexEnd()
}
