/*
 * Holds one realtime snapshot in mutable fields and implements java.io.Serializable so that
 * instances can go through Java serialization.
 */
package com.tencent.portfolio.stockpage.data

import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.common.data.TTime

class RealtimeHsKzz : java.io.Serializable {
    /**
     * Text fields start as empty strings, not null, so a field that was never set reads as an
     * empty value.
     */
    var market = ""
    var name = ""
    var code = ""
    /**
     * Numeric fields are nullable TNumber and stay null until they are assigned, so readers must
     * check each one before using it.
     */
    var zgj: TNumber? = null
    var czjz: TNumber? = null
    var sd: TNumber? = null
    var forcedRedemptionsPrice: TNumber? = null
    var forcedRedemptionsTriggerPrice: TNumber? = null
    var resaleTriggerPrice: TNumber? = null
    var remainedYears: TNumber? = null
    var zgZdf: TNumber? = null
    var zgPrice: TNumber? = null
    var pj = ""
    var ssrq = ""
    var lastDealDate = ""
    var deadline: TNumber? = null // 剩余天数
    var dqrq = ""
    var zgCode = ""
    var zgName = ""
    var stockPb: TNumber? = null // 正股PB
    var zgyjl: TNumber? = null // 转股溢价率
    var dqshj: TNumber? = null // 到期赎回价
    var yieldToMaturity: TNumber? = null // 到期收益率
    var sygm: TNumber? = null // 剩余规模
    var totalScale: TNumber? = null // 总规模
    /**
     * Unlike the numeric fields, timestamp starts as a new TTime and is never null by default.
     */
    var timestamp = TTime()
    var zgjz: TNumber? = null // 正股净值
    // 可转债多出来的字段
    /**
     * 是否可转股
     */
    var canConvertToStock: String = ""

    /**
     * 开始转股日
     */
    var convertToStockStartDate: String = ""

    /**
     * 回售启动日
     */
    var resaleStartDate: String = ""

}
