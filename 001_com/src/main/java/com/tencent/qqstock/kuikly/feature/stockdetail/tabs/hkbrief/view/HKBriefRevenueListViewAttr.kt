/*
 * Holds the inputs of the revenue list view: an optional list of HKBriefZYSRModel entries, a
 * starting date index, a starting tab index and an expanded flag, each declared through the
 * observable delegate.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRModel

class HKBriefRevenueListViewAttr : QSBaseComposeAttr() {
    var zysrList: List<HKBriefZYSRModel>? by observable(ObservableThreadSafetyMode.a(), null)
    var initialDateIndex: Int by observable(ObservableThreadSafetyMode.a(), 0)
    /**
     * Starts at 1, unlike initialDateIndex, which starts at 0.
     */
    var initialTabIndex: Int by observable(ObservableThreadSafetyMode.a(), 1)
    var initialExpanded: Boolean by observable(ObservableThreadSafetyMode.a(), false)
}
