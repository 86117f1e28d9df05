/*
 * Stores the selling chart's data list and calls the registered callback only when a newly
 * assigned list differs from the current one.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.HKAnalysisItemModel

class HKSellingViewAttr : QSBaseComposeAttr()
{
    // 数据变化时通知视图刷新
    var sellingData: List<HKAnalysisItemModel> = emptyList()
        set(value)
        {
            // Checked before assignment, so assigning an equal list (by equals) triggers no
            // refresh, and nothing fires while no callback is set.
            val changed = field != value
            field = value
            if (changed) _dataVersionCallback?.invoke()
        }

    internal var _dataVersionCallback: (() -> Unit)? = null
}
