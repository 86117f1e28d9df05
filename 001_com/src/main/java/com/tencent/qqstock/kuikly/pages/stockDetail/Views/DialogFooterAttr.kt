/*
 * Lays out the dialog footer stretched across the box, with its content centred, 24 units above
 * and 16 below.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object DialogFooterAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(24f)
        attr.alignSelfStretch()
        attr.justifyContentCenter()
        attr.marginBottom(16f)
    }
}
