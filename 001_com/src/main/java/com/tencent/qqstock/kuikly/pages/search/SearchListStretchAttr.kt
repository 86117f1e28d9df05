/*
 * Stretches the list across its parent and gives it flex 1 to fill the remaining space.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ListAttr

internal object SearchListStretchAttr : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.alignSelfStretch()
        attr.flex(1f)
    }
}
