/*
 * Styles a placeholder with the same flex, stretch and centering settings as ButtonCellAttr.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr

internal object PlaceholderAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1.0f)
        attr.alignSelfStretch()
        attr.allCenter()
    }
}
