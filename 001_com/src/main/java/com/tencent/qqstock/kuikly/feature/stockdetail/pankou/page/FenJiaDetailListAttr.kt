package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ListAttr

// List that fills the remaining space, without scroll indicator.
object FenJiaDetailListAttr : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        // Flex 1 plus stretch makes the list fill leftover height and full width.
        attr.showScrollerIndicator(false)
    }
}
