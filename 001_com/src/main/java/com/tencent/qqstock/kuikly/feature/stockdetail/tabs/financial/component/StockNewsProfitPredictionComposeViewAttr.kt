package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsProfitPredictionData

/**
 * 盈利预测组 Compose 组件 Attr。
 */
class StockNewsProfitPredictionComposeViewAttr : QSBaseComposeAttr() {

    /**
     * 盈利预测数据。
     */
    var profitData: StockNewsProfitPredictionData? by a<StockNewsProfitPredictionData?>(ObservableThreadSafetyMode.a(), null)

    /** 当前选中的 Tab 索引（0=每股收益, 1=营收, 2=净利润） */
    var selectedIndex: Int by a<Int>(ObservableThreadSafetyMode.a(), 0)

    /** 子 Tab 标题列表 */
    var segmentTitles: List<String> by a<List<String>>(ObservableThreadSafetyMode.a(), listOf("每股收益", "营业收入", "净利润"))

    /** 子 Tab 对应的 key 列表 */
    var segmentKeys: List<String> by a<List<String>>(ObservableThreadSafetyMode.a(), listOf("EPS", "Sales", "NET"))
}
