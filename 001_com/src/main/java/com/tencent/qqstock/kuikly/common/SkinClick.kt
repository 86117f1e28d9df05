/*
 * Click callback that forwards a tap to the share view as a click_operation_item event carrying
 * the item. It ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.qqstock.kuikly.widget.share.OperationType
import com.tencent.kuikly.core.base.event.ClickParams

private class SkinClick(
    private val shareView: QSShareView,
    private val item: OperationType,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        shareView.emit("click_operation_item", item)
    }
}
