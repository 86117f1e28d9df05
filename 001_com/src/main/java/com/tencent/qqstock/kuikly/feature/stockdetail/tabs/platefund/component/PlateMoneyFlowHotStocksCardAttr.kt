package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateXuanguStockItem

/**
 * Reactive card state, where stockItem starts as null so that no stock is bound at first.
 */
class PlateMoneyFlowHotStocksCardAttr : QSBaseComposeAttr() {
    // 个股信息
    var stockItem: PlateXuanguStockItem? by a(ObservableThreadSafetyMode.a(), null)

    // 是否在自选中
    var inSelfStocks: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /**
     * Off by default, so the caller has to turn on the top line.
     */
    var showTopLine: Boolean by a(ObservableThreadSafetyMode.a(), false)

    /**
     * The add button's icon (written from the card's body, which shows it on the add button; the
     * card's callers set none).
     */
    var addSelfStockIcon: String by a(ObservableThreadSafetyMode.a(), "")
}
