package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

// Content container that fills the remaining space.
object FenJiaDetailFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Grows to take whatever height the root column leaves after fixed-size siblings.
        attr.flex(1f)
        attr.alignSelfStretch()
    }
}
