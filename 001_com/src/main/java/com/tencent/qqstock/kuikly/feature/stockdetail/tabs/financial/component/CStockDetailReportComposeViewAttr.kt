/*
 * Holds observable properties for the report table component: nested string table data, the index
 * of the current table and a flag for the last table.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * The properties start as empty data, index 0 and not last.
 */
class CStockDetailReportComposeViewAttr : QSBaseComposeAttr() {
    // 报表表格数据
    var reportData by a<List<List<List<String>>>>(ObservableThreadSafetyMode.a(), emptyList())
    // 当前表格Index
    var tableIndex by a<Int>(ObservableThreadSafetyMode.a(), 0)
    // 是否最后一个表格
    var isLast by a<Boolean>(ObservableThreadSafetyMode.a(), false)
}
