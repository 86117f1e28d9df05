/*
 * Holds the observable inputs of the fenjia summary header: a stock code, two board flags, buy,
 * sell, middle and total volumes, a trade count, a preformatted average price and a hasData flag.
 * Numeric fields start at 0.0, avgPrice at "--" and both flags and hasData at false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class FenjiaSummaryHeaderViewAttr : QSBaseComposeAttr() {

    /** 股票代码 */
    var stockCode: String by observable("")

    /** 是否科创板 */
    var isHSGP_A_KCB: Boolean by observable(false)

    /** 是否创业板 */
    var isHSGP_A_CYB: Boolean by observable(false)

    /** 买入成交股数 */
    var buyVolume: Double by observable(0.0)

    /** 卖出成交股数 */
    var sellVolume: Double by observable(0.0)

    /** 中间成交股数 */
    var midVolume: Double by observable(0.0)

    /** 总成交量 */
    var totalVolume: Double by observable(0.0)

    /** 成交笔数 */
    var tradeCount: Double by observable(0.0)

    /** 平均价格（格式化） */
    var avgPrice: String by observable("--")

    /** 是否有数据可展示 */
    var hasData: Boolean by observable(false)

}
