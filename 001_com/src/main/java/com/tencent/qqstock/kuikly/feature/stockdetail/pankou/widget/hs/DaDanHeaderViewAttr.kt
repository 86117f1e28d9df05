package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData

/**
 * 大单队列表头组件属性
 *
 * 用于配置大单队列表头的数据。
 */
class DaDanHeaderViewAttr : QSBaseComposeAttr() {
    /** 股票代码 */
    var stockCode: String by a(ObservableThreadSafetyMode.a(), "")

    /** 大单数据 */
    var bigDealData: BigDealData? by a<BigDealData?>(ObservableThreadSafetyMode.a(), null)
}
