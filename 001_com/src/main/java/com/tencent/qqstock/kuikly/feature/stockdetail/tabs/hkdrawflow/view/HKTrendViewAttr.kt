/*
 * Attribute holder for a trend view whose rows trigger _dataVersionCallback when replaced.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HKTrendViewAttr : QSBaseComposeAttr() {
    internal var _dataVersionCallback: (() -> Unit)? = null
    /**
     * The setter compares by equals before assigning, so an equal list never fires the callback.
     */
    var trend: List<List<String>> = emptyList()
        set(v) { val changed = field != v; field = v; if (changed) _dataVersionCallback?.invoke() }
}
