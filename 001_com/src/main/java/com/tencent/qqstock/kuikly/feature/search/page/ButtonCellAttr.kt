/*
 * Styles a button cell so it takes a flex share of its row, stretches across it and centers its
 * content.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr

internal object ButtonCellAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1.0f)
        attr.alignSelfStretch()
        attr.allCenter()
    }
}
