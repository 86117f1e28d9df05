package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.reactive.handler.observable

/**
* Description:
*      导入结果面板的item
*/
class ImpoterStockItem(
    val stockCode: String,
    val stockName: String
) {
    // 默认选中
    var selected by observable(true)
    // 股票类型
    var stockType by observable("")
}
