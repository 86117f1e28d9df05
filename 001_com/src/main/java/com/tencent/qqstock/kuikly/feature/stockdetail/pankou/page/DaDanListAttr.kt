/*
 * Makes the list take all leftover space in its flex parent, stretch across the cross axis, and
 * hide its scroll indicator.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ListAttr

/** 列表属性：flex 填充剩余空间、隐藏滚动条 */
internal class DaDanListAttr : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
        attr.showScrollerIndicator(false)
    }
}
