/*
 * Holds an optional sort-change callback that takes an Int, a QSSortType and a String.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.common.constant.QSSortType

class QSRankListHeaderEvent : ComposeEvent() {

    /**
     * 排序类型变化回调
     */
    var onSortTypeChanged: ((Int, QSSortType, String) -> Unit)? = null

    /**
     * Overwrites the property, so only the latest handler is kept.
     */
    fun onSortTypeChanged(handler: (Int, QSSortType, String) -> Unit) {
        this.onSortTypeChanged = handler
    }
}
