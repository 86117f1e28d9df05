/*
 * Lets the list take the remaining space in its parent and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.ListAttr

internal object ListAttrHandler : Function1<ListAttr, Unit> {
    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.showScrollerIndicator(false)
    }
}
