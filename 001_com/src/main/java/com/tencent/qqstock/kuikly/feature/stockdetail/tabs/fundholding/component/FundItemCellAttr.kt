/*
 * Holds the three display strings that FundItemCell reads, each starting empty so the cell shows
 * "--" until it is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 基金项目条目属性
 */
class FundItemCellAttr : QSBaseComposeAttr() {
    var name: String by a(ObservableThreadSafetyMode.a(), "")
    var code: String by a(ObservableThreadSafetyMode.a(), "")
    /**
     * Expected as numeric text without "%", since the cell adds one.
     */
    var ratio: String by a(ObservableThreadSafetyMode.a(), "")
}
