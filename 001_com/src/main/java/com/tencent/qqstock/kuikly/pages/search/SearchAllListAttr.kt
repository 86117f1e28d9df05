/*
 * Makes a list stretch across its parent and take all remaining space with flex 1.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ListAttr

internal object SearchAllListAttr : (ListAttr) -> Unit {
    override fun invoke(p1: ListAttr) {
        p1.apply {
            this.alignSelfStretch()
            this.flex(1f)
        }
    }
}
