package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 内盘资金单只股票数据
 * - code: 股票代码
 * - name: 股票名称
 * - fundName: 基金名称
 * - fundValue: 基金净值
 * - state: 盘中状态
 * - stockType: 股票类型
 * - turnover: 成交额
 * - volume: 成交量
 * - zdf: 涨跌幅
 * - zdfD5: 5日涨跌幅
 * - zdfD20: 20日涨跌幅
 * - zdfY: 年初至今涨跌幅
 * - zxj: 最新价
 * - gm: 规模
 * - cfgzb: 持有份额占总份额比
 * - premium: 溢价
 * - labels: 基金所属类型
 * - yjl: 溢价率
 */
@Serializable
class InnerRankItem {
    /**
     * Every field has a default, so kotlinx.serialization treats each as optional and a JSON
     * object missing a key still decodes, leaving an empty string. Numeric values stay as strings
     * here.
     */
    var code: String = ""
    var name: String = ""
    @SerialName("fund_name")
    var fundName: String = ""
    @SerialName("fund_value")
    var fundValue: String = ""
    var state: String = ""
    @SerialName("stock_type")
    var stockType: String = ""
    var turnover: String = ""
    var volume: String = ""
    var zdf: String = ""
    @SerialName("zdf_d5")
    var zdfD5: String = ""
    @SerialName("zdf_d20")
    var zdfD20: String = ""
    @SerialName("zdf_y")
    var zdfY: String = ""
    var zxj: String = ""
    var gm: String = ""
    var cfgzb: String = ""
    var premium: String = ""
    var yjl: String = ""
    /**
     * Unlike the string fields, labels stays null when the key is absent, so readers must handle
     * null separately from an empty list.
     */
    var labels: List<InnerRankLabel>? = null
}
