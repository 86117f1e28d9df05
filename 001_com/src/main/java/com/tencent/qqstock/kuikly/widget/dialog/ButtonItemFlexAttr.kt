/*
 * Lays out one horizontal button cell as a row with an equal flex share.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr

internal object ButtonItemFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        // Every cell gets flex 1, so three buttons each take a third of the row.
        attr.flex(1f)
    }
}
