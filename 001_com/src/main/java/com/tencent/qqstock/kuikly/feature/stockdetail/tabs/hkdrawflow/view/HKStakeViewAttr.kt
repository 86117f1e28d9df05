/*
 * Holds the stake chart's inputs (data, title, description, tip suffix, precision) and notifies a
 * registered callback when the data list changes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.HKAnalysisItemModel

class HKStakeViewAttr : QSBaseComposeAttr() {
    var stakeData: List<HKAnalysisItemModel> = emptyList()
        set(value) {
            val old = field
            field = value
            // Lists are compared by equality, so assigning an equal list fires nothing, and
            // nothing fires when no callback is set.
            if (old != value) {
                _dataVersionCallback?.invoke()
            }
        }
    var title: String = "港股通持股比例"
    var desc: String = ""
    var tipSuffix: String = ""
    var prec: Int = 3

    internal var _dataVersionCallback: (() -> Unit)? = null

}
