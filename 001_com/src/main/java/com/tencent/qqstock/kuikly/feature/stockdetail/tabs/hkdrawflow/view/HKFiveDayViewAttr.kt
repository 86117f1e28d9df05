package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class HKFiveDayViewAttr : QSBaseComposeAttr() {

    // Notifies the data version callback only when the new list differs from the current one
    var historyData: List<List<String>> = emptyList()
        set(value) {
            // Equality compares contents, so a new list with identical rows does not fire the
            // callback.
            val changed = field != value
            field = value
            if (changed) {
                // Runs after assignment, so the callback reads the new data.
                _dataVersionCallback?.invoke()
            }
        }

    var market by observable(false)

    internal var _dataVersionCallback: (() -> Unit)? = null
}
