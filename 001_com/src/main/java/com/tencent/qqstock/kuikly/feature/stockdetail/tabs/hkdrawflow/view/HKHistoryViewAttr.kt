/*
 * Holds the history chart's two-dimensional data and runs one registered callback whenever a value
 * unequal to the current one is assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 港股历史走势图 Attr
 */
class HKHistoryViewAttr : QSBaseComposeAttr() {

    internal var _dataVersionCallback: (() -> Unit)? = null

    /** 历史数据（二维数组），内容变化时触发 _dataVersionCallback */
    var history: List<List<String>> = emptyList()
        set(value) {
            // Equality is structural, so assigning an equal copy triggers nothing.
            val changed = field != value
            field = value
            if (changed) {
                _dataVersionCallback?.invoke()
            }
        }
}
