/*
 * Holds the reactive state of the hot stocks component, with list fields behind observableList and
 * scalar fields behind observable, so changes to any of them are tracked.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateXuanguStockItem

/**
 * 热门股票组件属性。
 *
 * @property stockItems 组件内卡片数据列表。
 * @property plateCode 当前板块代码。
 * @property subtitle 标题副标题。
 * @property currentIndex 当前展示股票卡片索引。
 * @property indicatorIndices 指示点索引列表。
 * @property inSelfStocks 当前股票是否已在自选中。
 */
class PlateMoneyFlowHotStocksViewAttr : QSBaseComposeAttr() {
    var stockItems: ObservableList<PlateXuanguStockItem> by observableList()

    var plateCode: String by observable("")

    /**
     * Uses the same default subtitle as PlateMoneyFlowHotStocksTitleViewAttr.
     */
    var subtitle: String by observable(
        "分析板块资金流入 Top 榜单，快速了解资金看点"
    )

    /**
     * Starts at 0, the first entry of stockItems.
     */
    var currentIndex: Int by observable(0)

    /**
     * Kept as a list separate from stockItems, and it starts empty.
     */
    var indicatorIndices: ObservableList<Int> by observableList()

    var inSelfStocks: Boolean by observable(false)
}
