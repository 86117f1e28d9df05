/*
 * Shared column style: flex weight 1, children stacked vertically and aligned to the end edge of
 * the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object AssetSummaryColumnAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexEnd()
    }
}
