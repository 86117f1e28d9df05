/*
 * Holds one optional click callback that takes no arguments.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ComposeEvent

class QSRankListRowEvent : ComposeEvent() {

    /**
     * 点击回调
     */
    var onClick: (() -> Unit)? = null

    /**
     * Overwrites any handler set earlier.
     */
    fun onClick(handler: () -> Unit) {
        this.onClick = handler
    }
}
