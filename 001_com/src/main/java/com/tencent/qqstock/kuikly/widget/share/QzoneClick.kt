/*
 * On each click, ignores the click parameters and emits "click_item" with this column's share item
 * through v.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.event.ClickParams

internal class QzoneClick(private val v: QSShareView, private val item: ShareType) : (ClickParams) -> Unit {
    override operator fun invoke(ClickParams: ClickParams) {
        v.emit("click_item", item)
    }
}
