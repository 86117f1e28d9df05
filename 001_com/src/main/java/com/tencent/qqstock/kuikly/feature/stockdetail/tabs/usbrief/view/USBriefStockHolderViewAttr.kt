/*
 * Holds the nullable shareholder model that the US brief shareholder view reads, declared on the
 * shared compose attribute base class.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.StockDetailGDGBModel

class USBriefStockHolderViewAttr : QSBaseComposeAttr() {
    // 股东数据
    var gudong: StockDetailGDGBModel? by a(ObservableThreadSafetyMode.a(), null)
}
